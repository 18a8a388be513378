package cn.cyroza.staff.buss.returns.bean.viewbean

/*商品列表*/
class ViewProduct(var productDtos: List<ProductDtoDetail>? = null)
