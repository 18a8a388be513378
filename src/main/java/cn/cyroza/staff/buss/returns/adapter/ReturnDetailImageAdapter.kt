/*
 * Shows a grid of local image paths, with an optional trailing add tile, and uploads each image
 * the first time its row is bound. The upload shrinks the file when its decoded bitmap exceeds 1
 * MB and posts it as a multipart form. The result goes into urlMap under the local path: the
 * server URL on success, or the error tag on any failure. A row whose path has no entry, or has
 * the error tag, is uploaded again the next time it binds. setPicList drops map entries for paths
 * no longer listed, and the delete button removes a path from both the list and the map.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ReturnDetailImageAdapter(context: Context, mOnAddPicClickListener: onAddPicClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater
    /**
     * The delete handler casts this list to MutableList and removes from it. The list given to
     * setPicList must therefore be mutable, and it is shared with the caller rather than copied.
     */
    private var picList: List<String> = ArrayList()//图片列表
    /**
     * Read by every picture-row bind, because the upload form needs it. setDetailId must therefore
     * run before the first picture row binds, or the lateinit access throws.
     */
    private lateinit var detailId: String
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Maps a local path to its uploaded URL, or to errorTag after a failed upload. A path has no
     * entry until its upload returns.
     */
    private var urlMap = HashMap<String, String>()
    private val addPicClickListener: onAddPicClickListener
    /**
     * Caps how many picture rows may coexist with the add tile; see getItemCount.
     */
    private var maxCount = 9 //最多支持提交9张图片

    private val errorTag = "error"
    private var columnCount = 2 //展示列数
    private var showAddItem = true  //展示添加item --true 展示 false 不展示

    init {
        inflater = LayoutInflater.from(context)
        this.addPicClickListener = mOnAddPicClickListener
    }

    /**
     * View type ids: TYPE_CAMERA marks the add tile and TYPE_PICTURE marks an image row.
     */
    companion object {
        private var typeCamera = 1
        private var typePicture = 2
        val TYPE_CAMERA: Int
            get() = typeCamera
        val TYPE_PICTURE: Int
            get() = typePicture
    }



    /**
     * A null id is stored as an empty string, so the detailId form part is still sent.
     */
    fun setDetailId(detailId: String?) {
        if (detailId != null) {
            this.detailId = detailId
        } else {
            this.detailId = ""
        }
    }

    fun setShowAddItem(showAddItem: Boolean) {
        this.showAddItem = showAddItem
    }

    fun setMaxCount(maxCount: Int) {//设置上传个数
        this.maxCount = maxCount
    }

    /**
     * Keeps the caller's map rather than a copy, so upload results written here are visible to the
     * caller.
     */
    fun setUrlMap(urlList: HashMap<String, String>) {
        this.urlMap = urlList
    }

    /**
     * Prunes urlMap to the new list. For example, with keys a and b and the new list [b, c], a is
     * dropped and c uploads when it binds. Keys are collected first because removing while
     * iterating the key set would throw a ConcurrentModificationException.
     */
    fun setPicList(list: List<String>) {
        this.picList = list

        val deleteKey = ArrayList<String>()

        for (key in urlMap.keys) {

            if (!picList.contains(key)) {
                deleteKey.add(key)
            }
        }

        for (key in deleteKey) {
            urlMap.remove(key)
        }
    }
    fun getUrlMap(): HashMap<String, String> {
        return urlMap
    }

    /**
     * With maxCount 9, four pictures give five rows, the last being the add tile, while nine
     * pictures give nine rows and no tile. With showAddItem false, only pictures are counted.
     */
    override fun getItemCount(): Int {
        if (showAddItem) {
            return if (picList.size < maxCount) picList.size + 1 else picList.size
        } else {
            return picList.size
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(viewGroup, i)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        bindViewHolder(viewHolder as ViewHolder, i)
    }

    /**
     * The add tile sits at index picList.size, which exists only when getItemCount added the extra
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isAddPosition(position)) TYPE_CAMERA else TYPE_PICTURE
    }

    fun getErrorTag(): String {
        return errorTag
    }

    /**
     * Both view types share one layout; bindViewHolder decides what each shows.
     */
    fun createItemViewHolder(viewGroup: ViewGroup, i: Int): ReturnDetailImageAdapter.ViewHolder {
        val view = inflater.inflate(R.layout.re_pic_item_gv_filter_image, viewGroup, false)
        val holder = ViewHolder(view)
        return holder
    }

    private fun isAddPosition(i: Int): Boolean {
        return i == picList.size
    }

    /**
     * The add tile shows the add drawable, hides both overlays and forwards clicks to the add
     * listener. The overlays are hidden on every bind because recycled holders may carry state
     * from an earlier row.
     */
    fun bindViewHolder(viewHolder: ReturnDetailImageAdapter.ViewHolder, i: Int) {
        if (getItemViewType(i) == ReturnDetailImageAdapter.TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.re_apply_form_picture_selector_add_img)
            viewHolder.mImg.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View) {
                    addPicClickListener.onAddPicClick()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } )


            viewHolder.ll_del.visibility = View.GONE
            viewHolder.ll_error.visibility = View.GONE
            return
        }
        viewHolder.ll_del.visibility = View.GONE
        viewHolder.ll_error.visibility = View.GONE

        // The position is read at click time, because i goes stale after earlier removals. The
        // range change afterwards makes the following rows rebind with their new indices.
        viewHolder.ll_del.setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    urlMap.remove((picList as MutableList<String>).removeAt(position))
                    notifyItemRemoved(position)
                    notifyItemRangeChanged(position, picList.size)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } )

        val s = picList[i]

        if (urlMap.containsKey(s) && s.contains("http://")){
            viewHolder.ll_del.visibility = View.GONE
        } else {
            viewHolder.ll_del.visibility = View.VISIBLE

        }

        // Starts an upload for a path that has never been uploaded or whose last attempt failed.
        if (!urlMap.containsKey(s) || urlMap[s] == errorTag) {
            uploadImage(s, viewHolder, detailId)

        }

        // Loads the local path or URL into the image, showing a flat color if loading fails.
        ImageManager.getInstance().with(viewHolder.itemView.context)
                .load(s)
                .error(R.color.re_color_f6)
                .centerCrop()
                .into(viewHolder.mImg)
        // The row click is wired only if a listener was already set when the row binds.
        if (onItemClickListener != null) {

            viewHolder.itemView.setOnClickListener (object : View.OnClickListener {
                override fun onClick(v: View) {
                    val position = viewHolder.adapterPosition
                    onItemClickListener!!.onItemClick(position, v)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } )

        }
    }

    /**
     * Collects the non-null bitmaps that are not yet recycled, then recycles each of them.
     */
    private fun recycleBitmaps(vararg bitmaps: Bitmap?) {
        if (bitmaps == null) {
            return
        }

        val clearBitmaps: MutableList<Bitmap> = ArrayList()
        for (bitmap in bitmaps) {
            if (bitmap != null &&
                    !bitmap.isRecycled) {
                clearBitmaps.add(bitmap)
            }
        }
        for (clearBitmap in clearBitmaps) {
            clearBitmap.recycle()
        }
    }

    /**
     * 图片压缩(像素不变)，质量压缩到1M以内后保存到外部存储根目录
     * return 压缩后的图片文件
     */
    private fun compressToFile(bmp: Bitmap): File {
        // Lowers JPEG quality in steps of 10 from 100 until the output is under 1025 KB. For
        // example, 2.5 MB at 100 and 1.3 MB at 90 keep looping, while 0.9 MB at 80 stops with
        // quality 80.
        var quality = 100
        // Create a ByteArrayStream.
        val stream = ByteArrayOutputStream()
        // Compress the bitmap.
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        var length = stream.toByteArray().size
        while (length / 1024 > 1024) {
            stream.reset()
            quality -= 10
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            length = stream.toByteArray().size
        }
        // The name joins a seconds timestamp with nanoTime, so two files written in the same
        // second still differ.
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date(System.currentTimeMillis()))
        val mFile = File(Environment.getExternalStorageDirectory(), "$timeStamp${System.nanoTime()}.png")
        // Write into file.
        try {
            // An open or write failure is only printed; the file is still returned.
            val fos = FileOutputStream(mFile)
            try {
                fos.write(stream.toByteArray())
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Recycles the input bitmap, so the caller must not draw bmp afterwards.
        recycleBitmaps(bmp)
        return mFile
    }

    /**
     * @param filePath 图片路径 请使用绝对路径
     * @param w        压缩后的宽度大小
     * @param h        压缩后的高度大小
     * @return 解码后的图片超过1M时压缩保存并返回新路径，否则返回原路径
     */
    fun compressImage(filePath: String, w: Int, h: Int): String? {
        val options = BitmapFactory.Options()
        // The first decode reads only the dimensions into options, which calculateInSampleSize
        // needs before any pixels are loaded.
        options.inJustDecodeBounds = true // 只读取图片尺寸
        BitmapFactory.decodeFile(filePath, options)
        options.inJustDecodeBounds = false
        // 计算图片缩放比例
        options.inSampleSize = calculateInSampleSize(options, w, h)
        val bmp = BitmapFactory.decodeFile(filePath, options)
        var path = filePath
        if (bmp != null) {
            // Size in KB of the decoded pixels. For example, 800x600 ARGB_8888 gives 3200 * 600 /
            // 1024 = 1875 KB, which is above 1024 and so gets compressed. If decoding fails, the
            // original path is returned.
            val bitmapSize = bmp.getRowBytes() * bmp.getHeight() / 1024
            if (bitmapSize > 1024) {
                path = compressToFile(bmp).path;
            }
        }

        return path
    }

    /**
     * Returns a power of two, always at least 2 because of the unconditional doubling. For
     * 4000x3000 at 800x800, the width loop halves 2000 down to 500 and yields 4, the doubling
     * makes 8, and 3000 / 8 = 375 keeps 8. For 600x3000, the doubling gives 2 and 3000 / 2 = 1500
     * > 800 gives 4.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (width > reqWidth) {
            val widthRatio = width / 2
            while (widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        inSampleSize *= 2

        while (height / inSampleSize > reqHeight) {
            inSampleSize *= 2
        }
        return inSampleSize

    }


    /**
     * 调用上传请求上传图片
     */
    fun uploadImage(string: String, viewHolder: ReturnDetailImageAdapter.ViewHolder, detailId: String) {

        // Shrinks the image for an 800x800 target first. It then sends detailId, a fixed
        // businessType of "2" and the file as an image part.
        val uploadPicApi = HttpApi.getInstance().create(ReturnPicUploadApi::class.java)
        val filePath = string
        val compressFileName = compressImage(filePath, 800, 800)
        val file = File(compressFileName)
        val requestFile = RequestBody.create(MediaType.parse("image/*"), file)

        // 创建RequestBody，用于封装构建RequestBody
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("detailId", detailId)
        builder.addFormDataPart("businessType", "2")
        builder.addFormDataPart("image", file.name, requestFile)
        val parts = builder.build().parts()

        // Success stores the returned URL and shows delete with no error mark. Each failure path
        // stores errorTag and shows both the error mark and delete, so the row uploads again on
        // its next bind.
        uploadPicApi.uploadStorePics(parts).enqueue(object : ApiCallback<UploadPic>() {
            /**
             * 网络请求成功
             */
            override fun onSuccess(response: UploadPic?) {
                println("======onSuccess====" + response)
                response?.let {
                    urlMap.put(string, it.imgUrl)
                    viewHolder.ll_error.visibility = View.GONE
                    viewHolder.ll_del.visibility = View.VISIBLE
                }

            }

            /**
             * 服务器返回错误代码
             */
            override fun onError(errorCode: String?, errorMsg: String?, response: UploadPic?) {
                // The parent handler runs only when the response status is "001".
                if ("001" == response?.status) {
                    super.onError(errorCode, errorMsg, response)
                }
                urlMap?.let {
                    it.put(string, errorTag)
                    viewHolder.ll_error.visibility = View.VISIBLE
                    viewHolder.ll_del.visibility = View.VISIBLE
                }
            }

            /**
             * 请求失败
             */
            override fun onFailure(reason: Throwable?) {
                urlMap?.let {
                    it.put(string, errorTag)
                    viewHolder.ll_error.visibility = View.VISIBLE
                    viewHolder.ll_del.visibility = View.VISIBLE
                }
            }

            /**
             * 网络错误
             */
            override fun onNetError() {
                urlMap?.let {
                    it.put(string, errorTag)
                    viewHolder.ll_error.visibility = View.VISIBLE
                    viewHolder.ll_del.visibility = View.VISIBLE
                }
            }
        })
    }


    interface onAddPicClickListener {
        fun onAddPicClick()
    }

    /**
     * Looks up the image and the two overlays once per holder for reuse across binds.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal var mImg: ImageView = view.findViewById(R.id.fiv)
        internal var ll_del:LinearLayout = view.findViewById(R.id.ll_del)
        internal var ll_error:LinearLayout = view.findViewById(R.id.ll_error)



    }

    /**
     * Gets the holder's adapter position at click time together with the clicked view.
     */
    interface OnItemClickListener {

        fun onItemClick(position: Int, v: View)
    }
}
