package http.headers

import java.io.IOException
import okio.BufferedSource
import okhttp3.Headers

/** Reads header lines from [source] until an empty line is met. */
class HeadersReader(private val source: BufferedSource) {
  /** Number of characters still allowed for the whole header block. */
  private var bytesRemaining = 262_144L

  @Throws(IOException::class)
  fun readHeaders(): Headers {
    val result = Headers.Builder()
    while (true) {
      val line = readLine()
      // An empty line ends the header block, which is then built and returned.
      if (line.isEmpty()) return result.build()
      result.add(line)
    }
  }

  @Throws(IOException::class)
  fun readLine(): String {
    // The remaining budget is passed on each read, so all header lines together share one limit.
    val read = source.readUtf8LineStrict(bytesRemaining)
    bytesRemaining -= read.length.toLong()
    return read
  }
}
