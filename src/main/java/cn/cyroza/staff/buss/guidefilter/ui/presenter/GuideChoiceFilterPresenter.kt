/*
 * Prepares the brand, award and category lists behind a filter screen and tracks two
 * expand/collapse flags for it. bindGuideModel empties every list, copies the model's lists in,
 * builds lettered brand sections through groupByPinyin and StepComparator, and then asks the view
 * to refresh its adapter. The getters therefore reflect the latest bound model only after that
 * call. They return the live ArrayList fields, and each bind clears and refills those same
 * objects. The expand flags change only through the setters, toggles and resetExpanded, never
 * through binding.
 */
package cn.cyroza.staff.buss.guidefilter.ui.presenter

import android.text.TextUtils
import cn.cyroza.staff.buss.guide.orderlist.bean.response.BrandListEntity
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean
import cn.cyroza.staff.buss.guidefilter.ui.view.BrandFilterView
import com.cyroza.mobile.frame.mvp.BasePresenter
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

class GuideChoiceFilterPresenter :BasePresenter<BrandFilterView>(){

    /*** 一些标记 */
    @JvmField var productExpanded = false
    @JvmField var brandExpanded = false

    /**
     * 滑动索引筛选的品牌列表
     */
    @JvmField val groupedBrands = ArrayList<List<BrandListEntity>>()
    @JvmField val categoryList = ArrayList<BrandListEntity>()
    @JvmField val brandList = ArrayList<BrandListEntity>()
    private val awardList = ArrayList<BrandListEntity>()

    /**
     * 设置展开状态
     */
    fun setBrandExpanded(brandExpend: Boolean) {
        this.brandExpanded = brandExpend
    }

    /**
     * 设置展开状态
     */
    fun setProductExpanded(productExpend: Boolean) {
        this.productExpanded = productExpend
    }


    fun getGroupedBrands(): List<List<BrandListEntity>> {
        return groupedBrands
    }

    fun getCategoryList(): List<BrandListEntity> {
        return categoryList
    }

    fun getBrandList(): List<BrandListEntity> {
        return brandList
    }

    fun getAwardList(): List<BrandListEntity> {
        return awardList
    }


    /**
     * Clearing first keeps repeated binds from piling up entries. brandList is filled before
     * groupByPinyin sorts the model's own list, so brandList keeps the model's order. Its entries
     * are the same objects, though, so the "#" pinyin rewrites show up there too.
     */
    fun bindGuideModel(guideModel: GuideProductBean) {
        clearAll()
        val brands = guideModel.brandList
        if (brands != null && brands.size > 0) {
            this.brandList.addAll(brands)

            groupByPinyin(brands)
        }
        val awards = guideModel.awardList
        if (awards != null && awards.size > 0) {
            this.awardList.addAll(awards)
        }

        val cats = guideModel.catList
        if (cats != null && cats.size > 0) {
            categoryList.addAll(cats)
        }
        view.updateAdapter()
    }

    /**
     * 根据拼音分组
     */
    private fun groupByPinyin(data: MutableList<BrandListEntity>) {
        //简单分组
        val errorPinyinList = ArrayList<BrandListEntity>()
        // Any pinyin that is empty or holds anything besides '#' and uppercase A–Z (lowercase
        // letters included) is marked here and then set to "#", so it all lands in one catch-all
        // section.
        data.forEach { entity->
            if (!isAlphabetic(entity.pinyin)) {
                // 错误的拼音
                errorPinyinList.add(entity)
            }
        }
        errorPinyinList.forEach {
            it.pinyin="#"
        }
        // Sorts the caller's list in place. '#' comes before 'A' in string order, so the "#"
        // section ends up first.
        Collections.sort(data, StepComparator())

        var IgnorePinyinList: MutableList<BrandListEntity>? = null
        // Walks the sorted list and compares each entry's uppercased first letter with the
        // previous entry's, closing the open group when the letter changes. For example, ANTA,
        // APPLE, BOSS gives [ANTA, APPLE] and then [BOSS].
        for (i in data.indices) {
            val entity = data[i]
            if (data[i] == null) {
                continue
            }
            val pinyin = entity.pinyin
            if (TextUtils.isEmpty(pinyin)) {
                continue
            }
            var sectionId: String? = null
            val firstLetter = pinyin.substring(0, 1)
            sectionId = ("" + firstLetter[0]).uppercase(Locale.getDefault())
            var lastSectionId = ""
            if (i - 1 >= 0) {
                val tempPinyin = data[i - 1].pinyin
                if (!TextUtils.isEmpty(tempPinyin)) {
                    val lastFirstLetter = tempPinyin.substring(0, 1)
                    lastSectionId = ("" + lastFirstLetter[0]).uppercase(Locale.getDefault())
                }
            }
            /**
             * 生成分割点数据
             */
            //第一个首字母
            if (IgnorePinyinList != null && IgnorePinyinList.size > 0 && i != 0) {
                // A letter change hands the collected group to groupedBrands, and the null reset
                // makes the next step start a fresh list.
                if (lastSectionId != sectionId) {
                    // 收集到同样字母集合，之后转换成为一个group
                    groupedBrands.add(IgnorePinyinList)
                    // 使用新的集合收集数据
                    IgnorePinyinList = null
                }
            }
            // 使用语法糖创建集合
            if (IgnorePinyinList == null) {
                IgnorePinyinList = ArrayList()
            }
            IgnorePinyinList.add(entity)
            // The final entry has no successor to trigger a letter change, so the open group is
            // flushed here.
            if (i == data.size - 1) {
                groupedBrands.add(IgnorePinyinList)
            }
        }
    }

    private fun isAlphabetic(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        // matches() checks the whole string, so only strings made entirely of '#' and uppercase
        // ASCII letters pass.
        val regex = "^[#A-Z]*"
        val p = Pattern.compile(regex)
        val m = p.matcher(str)
        return m.matches()
    }

    /**
     * A position of -1 forwards nothing. updateCatMore behaves the same way and calls the same
     * view method.
     */
    fun updateBrandMore(isExpanded: Boolean, position: Int) {
        if (position!=-1){
            view.updateMoreArray(isExpanded, position)
        }
    }

    fun updateCatMore(isExpanded: Boolean, position: Int) {
        if (position!=-1){
            view.updateMoreArray(isExpanded, position)
        }
    }


    /**
     * 根据拼音比较大小
     */
    inner class StepComparator : Comparator<BrandListEntity> {
        override fun compare(o1: BrandListEntity, o2: BrandListEntity): Int {
            val lhsPinyin = o1.pinyin
            val rhsPinyin = o2.pinyin
            // Returns -1 whenever either pinyin is empty; otherwise it uses plain case-sensitive
            // String ordering.
            return if (TextUtils.isEmpty(lhsPinyin) || TextUtils.isEmpty(rhsPinyin)) -1 else lhsPinyin.compareTo(rhsPinyin)
        }
    }

    /**
     * Flips the flag and returns the new state, so callers can act on it without reading the field
     * again.
     */
    fun  toggleBrandExpanded():Boolean  {
    brandExpanded = !brandExpanded
       return   brandExpanded
   }

    fun  toggleProductExpanded():Boolean  {
        productExpanded = !productExpanded
        return productExpanded
    }

    fun  resetExpanded() {
        productExpanded = false
        brandExpanded = false
   }


    fun clearAll() {

        categoryList.clear()
        brandList.clear()
         awardList.clear()
         groupedBrands.clear()
    }

    /**
     * Removes every space and square bracket, for example "[A1, B2]" becomes "A1,B2".
     */
    fun stripBrackets(tagCodeList: String): String {
        return tagCodeList.replace(" ", "").replace("[", "").replace("]", "")
    }


}
