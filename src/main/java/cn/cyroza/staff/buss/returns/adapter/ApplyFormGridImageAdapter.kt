/*
 * Shows picked image paths in a RecyclerView grid with a trailing add tile, and uploads each
 * picture the first time it is bound. Picture slots come first and the add slot, present only
 * while imageList has fewer than maxCount entries, sits at position imageList.size. Binding a
 * picture whose path has no photoMap entry, or has ERROR_KEY, calls uploadImage, which compresses
 * the file, posts it as a multipart form and stores the returned URL or ERROR_KEY in photoMap
 * while toggling that holder's error overlay. setDetailId must run before the first picture is
 * bound, because detailId is lateinit and reading it unset throws.
 */
package cn.cyroza.staff.buss.returns.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.api.ReturnPicUploadApi
import cn.cyroza.staff.buss.returns.bean.response.UploadPic

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.image.ImageManager

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class ApplyFormGridImageAdapter(context: Context, mOnAddPicClickListener: onAddPicClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private val inflater: LayoutInflater
    /**
     * The list passed to updateImageList is adopted as is, so the delete button removes from the
     * caller's own list.
     */
    private var imageList = mutableListOf<String>()
    private val addPicClickListener: onAddPicClickListener
    private var itemClickListener: OnItemClickListener? = null
    
    //已上传的图片和URL映射
    val photoMap: HashMap<String, String> = HashMap<String,String>()
    /**
     * Once imageList.size reaches this value the add tile is no longer counted in getItemCount.
     */
    private var maxCount = 9
    
    /**
     * Marker stored in photoMap for a failed upload; a later bind of that path uploads it again.
     */
    val ERROR_KEY = "error"
    //将图片上传到部标识
    private lateinit var detailId: String
    
    fun setDetailId(detailId:String?){
        this.detailId = detailId ?: ""
    }

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    /**
     * Drops photoMap entries whose path is no longer listed; it does not notify the adapter, so
     * the caller has to.
     */
    fun updateImageList(list:MutableList<String>) {
        imageList = list
        val tempList = photoMap.keys.filter { key ->!imageList.contains(key) }
        for (key in tempList) {
            photoMap.remove(key)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createImageViewHolder(viewGroup,viewType)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(viewHolder as ViewHolder, position)
    }

    /**
     * With maxCount 9, three pictures give four items (three plus add) and nine pictures give
     * nine, with no add tile.
     */
    override fun getItemCount(): Int {
        return if (imageList.size < maxCount) {
            imageList.size + 1
        } else {
            imageList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isAddPosition(position)) {
            TYPE_CAMERA
        } else {
            TYPE_PICTURE
        }
    }

    open fun createImageViewHolder(viewGroup: ViewGroup, viewType: Int):ViewHolder{
        val view = inflater.inflate(R.layout.re_apply_form_gv_filter_image, viewGroup, false)
        return ViewHolder(view)
    }

    /*
     * 判断是否是-添加-的位置
     */
    private fun isAddPosition(position: Int): Boolean {
        // Both branches yield imageList.size, so the add slot is the one after the last picture,
        // or position 0 when the list is empty.
        val index = if (imageList.size == 0) 0 else imageList.size
        return position == index
    }

    open fun bindViewHolder(viewHolder: ViewHolder, position: Int){
        val type = getItemViewType(position)
        if (type == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.re_apply_form_picture_selector_add_img)
            viewHolder.mImg.setOnClickListener {
                addPicClickListener.onAddPicClick()
            }
            // INVISIBLE rather than GONE keeps the delete area's space so the add tile lays out
            // like a picture tile.
            viewHolder.ll_del.visibility = View.INVISIBLE
            viewHolder.ll_error.visibility = View.GONE
        } else {
            viewHolder.ll_del.visibility = View.VISIBLE
            viewHolder.ll_del.setOnClickListener {
                // adapterPosition is read at tap time because earlier deletions shift items away
                // from the position they were bound at.
                val curP = viewHolder.adapterPosition
                if (curP != RecyclerView.NO_POSITION) {
                    val remove = imageList.removeAt(curP)
                    photoMap.remove(remove)
                    notifyItemRemoved(curP)
                    // Rebinding the following items gives their click handlers and image loads the
                    // shifted positions; a rebound path still marked ERROR_KEY is uploaded again.
                    notifyItemRangeChanged(curP, imageList.size)
                }
            }

            val imgPath = imageList[position]
            // Upload when this path has never been tried or its last attempt failed; a successful
            // URL suppresses further uploads.
            if (!photoMap.containsKey(imgPath)||photoMap.get(imgPath) == ERROR_KEY) {
                uploadImage(imgPath,viewHolder,detailId)
            }
            ImageManager.getInstance().with(viewHolder.itemView.context)
                    .load(imgPath)
                    .error(R.color.re_color_f6) //默认图 灰
                    .centerCrop()
                    .into(viewHolder.mImg)

            // The click handler is attached only if a listener is already set when the item is
            // bound.
            if (itemClickListener != null) {
                viewHolder.itemView.setOnClickListener {
                    val pos = viewHolder.adapterPosition
                    itemClickListener!!.onItemClick(pos, it)
                }
            }
        }
    }
    /**
     * 回收Bitmap,释放内存
     */
    private fun recycleBitmaps(vararg bitmaps: Bitmap?) {
        // Skips null and already recycled bitmaps, so passing the same one twice is harmless.
        val bitmapList = ArrayList<Bitmap>()
        for (bitmap in bitmaps) {
            if (null != bitmap && !bitmap.isRecycled) {
                bitmapList.add(bitmap)
            }
        }
        for (bitmap in bitmapList) {
            bitmap.recycle()
        }

    }

    /*
     * 保存压缩的bitmap文件
     */
    private fun saveBitmapToFile(bitmap: Bitmap): File {
        // JPEG quality starts at 100 and drops by 10 while the output is over 1024 KB by integer
        // division, so exactly 1 MB (1,048,576 bytes) stops the loop; for example 2.5 MB at 100,
        // 1.3 MB at 90 and 0.9 MB at 80 ends at quality 80.
        var options = 100
        val baos = ByteArrayOutputStream()//初始化一个流对象
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos) //把bitmap100%高质量压缩 到 output对象里
        while (baos.toByteArray().size / 1024 > 1024) {  //循环判断如果压缩后图片是否大于1024kb,大于继续压缩
            baos.reset()//清空output
            options -= 10//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)//这里压缩options%，把压缩后的数据存放到output中
            val length = baos.toByteArray().size
        }
        // The file name is the current time to the second and a nanosecond count, in the external storage root.
        val formatter = SimpleDateFormat("yyyyMMddHHmmss")
        val date = Date(System.currentTimeMillis())
        val str = formatter.format(date)
        val path = Environment.getExternalStorageDirectory()
        val file = File(path, "$str${System.nanoTime()}.png")
        // Write failures are only printed; the file is returned either way.
        try {
            val fos = FileOutputStream(file)
            try {
                fos.write(baos.toByteArray())
                fos.flush()
                fos.close()

            } catch (e: IOException) {
                e.printStackTrace()
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // The bitmap is recycled here, so callers must not use it after this returns.
        recycleBitmaps(bitmap)
        return file
    }
    /*
    * 压缩图片 规定宽高与指定大小(1024kb)
    */
    fun compressImage(filePath: String, reqWidth: Int, reqHeight: Int): String? {
        val options = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(filePath, options)
        return if (bitmap != null && bitmap.rowBytes * bitmap.height / 1024 > 1024) {//按照字节算，1kb=1024字节
                saveBitmapToFile(bitmap).path //图片压缩后保存到外部存储并返回文件路径

        } else {
            filePath//未拿到bitmpa或者图片不大于1024kb,直接返回原文件路径
        }
    }

    /*
    * 计算压缩比例
    */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (width > reqWidth) {
            val halfWidth = width / 2
            while (halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        var heightRadio = inSampleSize * 2
        while (height / heightRadio > reqHeight) {
            heightRadio *= 2
        }
        return heightRadio
    }
    /**
     * Compression and file writing run synchronously on the caller's thread, here the bind; only
     * the network request is enqueued, and its callbacks update photoMap and the holder captured
     * at call time.
     */
    fun uploadImage(imagepath:String, viewHolder:ViewHolder,detailId:String) {
        val reService: ReturnPicUploadApi = HttpApi.getInstance().create(ReturnPicUploadApi::class.java)

        val infile = File(compressImage(imagepath,800,800))
        val rb = RequestBody.create(MediaType.parse("image/*"), infile)
        val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        multipartBodyBuilder.addFormDataPart("detailId", detailId)
        multipartBodyBuilder.addFormDataPart("businessType", "1")
        multipartBodyBuilder.addFormDataPart("image", infile.name, rb) //参数名image
        val body = multipartBodyBuilder.build()
        // The body is built only to take its parts, which the upload call receives as a list.
        val parts = body.parts()

        val call = reService.uploadStorePics(parts)
        call.enqueue(object : ApiCallback<UploadPic>(){
            override fun onSuccess(result: UploadPic?) {
                System.out.println("======onSuccess====" + result)
                // A null result leaves no photoMap entry, so the next bind of this path uploads it
                // again.
                if (result != null) {
                    photoMap.put(imagepath, result.imgUrl)
                    viewHolder.ll_error.visibility = View.GONE
                }
            }
            override fun onNetError() {
                photoMap.put(imagepath, ERROR_KEY)
                viewHolder.ll_error.visibility = View.VISIBLE
            }
            override fun onError(code: String?, message: String?, result: UploadPic?) {
                // Status "001" is also passed to the base handler; every error path marks the
                // image failed.
                if(result?.status == "001"){
                    super.onError(code, message, result)
                }
                photoMap.put(imagepath, ERROR_KEY)
                viewHolder.ll_error.visibility = View.VISIBLE
            }
            override fun onFailure(t: Throwable?) {
                photoMap.put(imagepath, ERROR_KEY)
                viewHolder.ll_error.visibility = View.VISIBLE
            }
        })
    }

    /**
     * mImg shows the picture or the add icon, ll_del is the delete button and ll_error the
     * failed-upload overlay.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        internal var mImg: ImageView = view.findViewById(R.id.fiv)
        internal var ll_del: LinearLayout = view.findViewById(R.id.ll_del)
        internal var ll_error: LinearLayout = view.findViewById(R.id.ll_error)
    }

    interface onAddPicClickListener {
        fun onAddPicClick()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View)
    }


    /**
     * View types returned by getItemViewType for the add tile and for picture tiles.
     */
    companion object {
        val TYPE_CAMERA = 1
        val TYPE_PICTURE = 2
    }

    init {
        inflater = LayoutInflater.from(context)
        this.addPicClickListener = mOnAddPicClickListener
    }
}
