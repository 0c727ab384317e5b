/*
 * Downloads one URL into a partial file in app storage, resuming from the file's length with an
 * HTTP Range request, and reports each stage on the manager's progress flow. Its state lives on
 * DownloadManager: the byte counter, the cancel flag, the client, and prefs holding the expected
 * total size per file key.
 */
package app.download

import androidx.core.content.edit
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import okhttp3.Request
import okhttp3.Response

class DownloadJob(
    private val manager: DownloadManager,
    private val url: String
) {
    suspend fun run() {
        val context = manager.context
        val prefs = manager.prefs
        val progress = manager.mutableProgress
        var response: Response? = null
        var output: RandomAccessFile? = null

        try {
            val partFile = File(context.filesDir, AppUtils.partFileName(context))
            if (partFile.exists()) {
                manager.downloadedBytes = partFile.length()
                val totalSize = prefs.getLong("totalBytes_" + AppUtils.fileKey(context), 0)
                // If the file's length equals the total recorded by an earlier run, it is treated
                // as finished and no request is sent.
                if (manager.downloadedBytes == totalSize) {
                    progress.emit(DownloadState.Complete)
                    return
                }
            }
            val requestBuilder = Request.Builder().url(url)

            // Resume from the bytes already on disk
            if (manager.downloadedBytes > 0) {
                requestBuilder.addHeader("Range", "bytes=" + manager.downloadedBytes + "-")
            }
            progress.emit(DownloadState.Idle)
            // This call is synchronous and blocks the calling thread until headers arrive.
            response = manager.client.value.newCall(requestBuilder.build()).execute()

            // Any 2xx passes here, so both a full 200 and a partial 206 continue.
            if (!response.isSuccessful) {
                throw Exception("Failed to download file: " + response.message)
            }
            // A server that ignores the range sends the whole file, which is written from the start.
            if (response.code != HttpURLConnection.HTTP_PARTIAL) manager.downloadedBytes = 0
            val responseBody = response.body ?: throw Exception("Response body is null")
            // For example, resuming at 1000 bytes with a 206 body of 4000 bytes gives a total of
            // 5000.
            val totalBytes = responseBody.contentLength() + manager.downloadedBytes

            // The total is saved so the next run's completeness check can compare it with the
            // file's length.
            prefs.edit {
                putLong("totalBytes_" + AppUtils.fileKey(context), totalBytes)
            }
            val inputStream = responseBody.byteStream()
            output = RandomAccessFile(partFile, "rw")
            // After a full-body response the offset is 0, so writing starts over the old bytes
            // from the beginning.
            output.seek(manager.downloadedBytes)
            val totalSizeStr = manager.formatBytes(totalBytes)
            val buffer = ByteArray(8192)
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                // The flag is polled once per buffer; a cancelled run emits UpdateNeeded instead
                // of Complete and leaves the partial file for a later resume.
                if (manager.cancelled) {
                    progress.emit(DownloadState.UpdateNeeded)
                    inputStream.close()
                    output.close()
                    return
                }
                output.write(buffer, 0, bytesRead)
                manager.downloadedBytes += bytesRead
                // Multiplying before dividing keeps integer precision: 2500 of 5000 bytes gives
                // 50.
                val percent = (manager.downloadedBytes * 100 / totalBytes).toInt()
                val sizeString = manager.formatBytes(manager.downloadedBytes)
                progress.emit(DownloadState.Progress(percent, "$sizeString/$totalSizeStr"))
            }
            output.close()
            inputStream.close()

            progress.emit(DownloadState.Complete)
        } catch (e: Exception) {
            e.printStackTrace()
            progress.emit(DownloadState.Failed)
        } finally {
            // Closing the response closes its body's stream; both may be open after a failure.
            output?.close()
            response?.close()
        }
    }
}
