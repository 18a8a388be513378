/*
 * Packs a list of files into a single multipart form body. Each file is added as a part named
 * file, using the file's own name and the image/png type whatever its content. An empty list
 * leaves no parts, and OkHttp's build() then throws.
 */
package cn.cyroza.staff.buss.returns.api

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class Transform {
    companion object {
        fun filesToMultipartBody(files: List<File>): MultipartBody {
            val builder = MultipartBody.Builder()
            files.forEach { file ->
                val fileBody = RequestBody.create(
                        MediaType.parse("image/png"), file)
                builder.addFormDataPart("file", file.name, fileBody)
            }
            builder.setType(MultipartBody.FORM)
            return builder.build()
        }
    }
}
