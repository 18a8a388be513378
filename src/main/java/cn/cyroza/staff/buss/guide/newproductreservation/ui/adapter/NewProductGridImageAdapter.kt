/*
 * Shows a grid of picked image paths with an add tile after them, and uploads each image as it is
 * bound, recording the server URL for each path. The caller supplies the path list and a
 * path-to-URL map through setImageData, and reads the map back through getSelectedUrls. Binding a
 * picture tile whose path has no URL, or whose URL is the error marker, calls uploadImage.
 * uploadImage calls compressImage to shrink the file first, then sends it as multipart form data.
 * The callback writes either the returned URL or the error marker into the same map and toggles
 * the tile's error overlay.
 */
package cn.cyroza.staff.buss.guide.newproductreservation.ui.adapter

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
import cn.cyroza.staff.buss.guide.R
import cn.cyroza.staff.buss.guide.newproductreservation.api.ReservationApi
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.UploadPicResponse
import com.cyroza.mobile.frame.image.ImageManager
import com.mx.ixtero.MApiEmall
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

/**
 * The add tile reports taps through the given onAddPicClickListener; choosing and adding pictures
 * happens outside the adapter.
 */
class NewProductGridImageAdapter(context: Context, mOnAddPicClickListener: onAddPicClickListener) : RecyclerView.Adapter<NewProductGridImageAdapter.ViewHolder>() {
    private val inflater : LayoutInflater
    /**
     * Local image paths in grid order; they also serve as the keys of urlMap.
     */
    private var picList : MutableList<String> = ArrayList()
    private val addPicClickListener : onAddPicClickListener
    /**
     * Maps each local path to its uploaded URL, or to errorUrl when the last upload failed.
     */
    private var urlMap : HashMap<String,String> = HashMap()
    private var maxCount : Int = 9
    /**
     * Marker stored in urlMap for a failed upload, so the next bind retries that path.
     */
    private val errorUrl : String = "error"

    init {
        inflater = LayoutInflater.from(context)
        addPicClickListener = mOnAddPicClickListener
    }

    fun setMaxCount(maxCount : Int){
        this.maxCount = maxCount
    }

    /**
     * Both collections are kept by reference, so later changes by the caller show up here. Map
     * entries whose path is no longer in the list are removed in a second pass, so the key set is
     * not changed while it is iterated.
     */
    fun setImageData(list : MutableList<String>,selectUrlList : HashMap<String,String>){
        this.picList = list
        this.urlMap = selectUrlList

        var removeList : MutableList<String> = ArrayList()
        for(key in urlMap.keys){
            if(!picList.contains(key)){
                removeList.add(key)
            }
        }

        for(key in removeList){
            urlMap.remove(key)
        }
    }

    /**
     * Returns the live map itself, so a caller sees uploads that finish later.
     */
    fun getSelectedUrls() : HashMap<String,String>{
       return urlMap
    }

    companion object {
        val TYPE_CAMERA = 1
        val TYPE_PICTURE = 2
    }

    /**
     * With maxCount 9 and 3 pictures there are 4 items, the last being the add tile. With 9
     * pictures there are exactly 9, so no add tile is shown.
     */
    override fun getItemCount(): Int {
        return if (picList.size < maxCount) {
            picList.size + 1
        } else {
            picList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isAddItem(position)) {
            TYPE_CAMERA
        } else {
            TYPE_PICTURE
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        //展示上传后的
        val view = inflater.inflate(R.layout.gu_new_grid_image, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * Both branches give picList.size, so the add tile is the slot just past the last picture.
     * When the grid is full no position reaches that slot.
     */
    private fun isAddItem(position: Int): Boolean {
        val value = if (picList.size == 0) {
            0
        } else {
            picList.size
        }
        return position == value
    }

    /**
     * Each picture bind sets up delete, may start an upload and loads the image. The add tile
     * hides the delete handle with INVISIBLE rather than GONE.
     */
    override fun onBindViewHolder(viewHolder : ViewHolder, position : Int) {
        val viewType : Int = getItemViewType(position)
        if (viewType == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.gu_new_grid_image_add_img)
            viewHolder.mImg.setOnClickListener {
                addPicClickListener.onAddPicClick()
            }
            viewHolder.ll_del.visibility = View.INVISIBLE
            viewHolder.ll_error.visibility = View.GONE
        } else {
            viewHolder.ll_del.visibility = View.VISIBLE
            viewHolder.ll_del.setOnClickListener {
                val index = viewHolder.adapterPosition
                // 这里有时会返回-1，造成数据下标越界
                if (index != RecyclerView.NO_POSITION){
                    val key = picList.removeAt(index)
                    urlMap.remove(key)
                    notifyItemRemoved(index)
                    // From a full grid the add tile comes back at the end, so the count stays.
                    if (picList.size == maxCount - 1) {
                        notifyItemInserted(picList.size)
                    }
                    // Rebinds the tiles from the removed slot onward, since each of them has moved
                    // up one position.
                    notifyItemRangeChanged(index, picList.size)
                }
            }

            // Starts an upload only for a path with no URL or with the error marker; a path that
            // already has a URL is not sent again.
            var key = picList.get(position)
            if(!urlMap.containsKey(key) || urlMap.get(key).equals(errorUrl)){
                uploadImage(key,viewHolder)
            }
            ImageManager.getInstance().with(viewHolder.itemView.context).load(key).error(R.color.gu_color_f6).centerCrop().into(viewHolder.mImg)

            //itemView 的点击事件
            if (itemClickListener != null) {
                // The click listener is attached only if itemClickListener is non-null at bind
                // time. The position is read on click, not captured at bind.
                viewHolder.itemView.setOnClickListener { v ->
                    val adapterPosition = viewHolder.adapterPosition
                    itemClickListener!!.onItemClick(adapterPosition, v)
                }
            }
        }
    }

    //item的点击事件
    private var itemClickListener : OnItemClickListener? = null

    public inner class ViewHolder : RecyclerView.ViewHolder {
        internal var mImg : ImageView
        internal var ll_del: LinearLayout
        internal var ll_error: LinearLayout

        constructor(view : View) : super(view) {
            mImg = itemView.findViewById<ImageView>(R.id.fiv)
            ll_del = itemView.findViewById<LinearLayout>(R.id.ll_del)
            ll_error = itemView.findViewById<LinearLayout>(R.id.ll_error)
        }
    }


    public interface OnItemClickListener {
        fun onItemClick(position : Int, v : View)
    }

    public interface onAddPicClickListener {
        fun onAddPicClick()
    }

    /**
     * Skips nulls and bitmaps that are already recycled before recycling the rest.
     */
    private fun recycleBitmaps(vararg bitmaps: Bitmap?) {
        bitmaps.filterNotNull().filter { !it.isRecycled }.forEach { it.recycle() }
    }

    /**
     * Encodes the bitmap as JPEG, lowering quality until the data fits, writes it to a new file
     * and recycles the bitmap. The bitmap must not be used after this call.
     */
    private fun saveBitmapToFile(bitmap: Bitmap): File {  // Bitmap to file

        val bos = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        // Quality starts at 100 and drops by 10 per pass while the encoded size exceeds 1024 KB;
        // for example, 1500 KB at 100 is tried again at 90, then 80, and so on.
        while (bos.toByteArray().size / 1024 > 1024) {  //循环判断如果压缩后图片是否大于1024kb,大于继续压缩
            bos.reset()//重置bos即清空bos
            options -= 10//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos)//这里压缩options%，把压缩后的数据存放到bos中
            val length = bos.toByteArray().size

        }

        val nowTimeStr = SimpleDateFormat("yyyyMMddHHmmss").format(Date(System.currentTimeMillis()))

        // The file name is the time to the second and a nanosecond count, under the external storage root.
        val file = File(Environment.getExternalStorageDirectory(), nowTimeStr + System.nanoTime() + ".png")        //创建一个缓存文件,这里我写一个存在SDcard中的文件

        // If opening or writing the file throws, the exception is only printed and the File object
        // is still returned.
        val out: FileOutputStream
        try {
            out = FileOutputStream(file)
            try {
                out.write(bos.toByteArray())
                out.flush()
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }


        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        recycleBitmaps(bitmap)
        return file
    }

    /**
     * Returns a path to the compressed image, or filePath itself when decoding fails or the
     * decoded bitmap is small enough. The first decode reads only the bounds; the second decodes
     * pixels at the computed sample size.
     */
    fun compressImage(filePath: String, maxWidth: Int, maxHeight: Int): String? {
        val options = BitmapFactory.Options()        //其实options是一个配置信息。
        options.inJustDecodeBounds = true          //这里写个true只加载宽高信息
        BitmapFactory.decodeFile(filePath, options)
        val sampleSize = calculateSampleSize(options, maxWidth, maxHeight)       //计算inSampleSize值
        options.inSampleSize = sampleSize
        options.inJustDecodeBounds = false             //重新改一下这个属性，去加载位图
        val bitmap = BitmapFactory.decodeFile(filePath, options)
        var path = filePath
        if (bitmap != null) {
            // The size test uses the decoded pixel memory, not the file size. A 1000 by 1000
            // bitmap at the default four bytes per pixel is about 3906 KB, so it is written to a
            // new file.
            if (bitmap.rowBytes * bitmap.height / 1024 > 1024) {
                val file = saveBitmapToFile(bitmap)
                path = file.path
            }

        }
        return path

    }

    /**
     * Returns a power of two. The width loop compares half the width against maxWidth, and the
     * result is doubled once more before the height check.
     */
    private fun calculateSampleSize(options: BitmapFactory.Options, maxWidth: Int, maxHeight: Int): Int {
        val height = options.outHeight                              //获取图片的高度
        val width = options.outWidth
        var inSampleSize = 1                                          //默认是1
        if (width > maxWidth) {
            //计算宽高是实际宽高的多少分之一
            val halfWidth = width / 2
            while (halfWidth / inSampleSize > maxWidth) {
                inSampleSize *= 2                                         //每次增加一倍
            }
        }

        // Trace for 3200 by 2400 with limits 800: the width loop stops at 2 because 1600/2 is not
        // above 800. Doubling gives 4, and 2400/4 = 600 is within 800, so the result is 4.
        inSampleSize *= 2
        while (height / inSampleSize > maxHeight) {
            inSampleSize *= 2
        }

        return inSampleSize
    }

    //图片的上传

    fun uploadImage(string: String, viewHolder: NewProductGridImageAdapter.ViewHolder){
        // Compresses the image to an 800 by 800 sample-size target before upload and sends the
        // file as the form part named "image".
        val api = com.mx.ixtero.MApiEmall.instance().getServiceV2(ReservationApi::class.java)
        val sourceFile = File(compressImage(string,800,800))
        val requestFile = RequestBody.create(MediaType.parse("image/*"), sourceFile)
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("image", sourceFile.name, requestFile)
        val parts = builder.build().parts()
        api.uploadPic(parts).enqueue(object : ApiCallback<UploadPicResponse?>(){
            override fun onSuccess(response: UploadPicResponse?) {
                println("======onSuccess====$response")
                // The overlay is hidden only when a URL came back. A success with no data leaves
                // urlMap unchanged, so the next bind uploads the path again.
                if(response != null && response.data != null){
                    urlMap.put(string,response.data.url)
                    viewHolder.ll_error.visibility = View.GONE
                }

            }

            override fun onError(errorCode: String?, errorMsg: String?, response: UploadPicResponse?) {
                // The base handler is called only for status "001"; every error marks the path
                // failed and shows the overlay.
                if(response?.status == "001"){
                    super.onError(errorCode, errorMsg, response)
                }
                urlMap.put(string,errorUrl)
                viewHolder.ll_error.visibility = View.VISIBLE

            }

            // Transport failure and network errors are handled the same way as a server error.
            override fun onFailure(t: Throwable?) {
                urlMap.put(string,errorUrl)
                viewHolder.ll_error.visibility = View.VISIBLE
            }

            override fun onNetError() {
                urlMap.put(string,errorUrl)
                viewHolder.ll_error.visibility = View.VISIBLE
            }
        })
    }

}
