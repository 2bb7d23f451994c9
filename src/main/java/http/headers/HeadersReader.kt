package http.headers

import java.io.IOException
import jr.h_2
import uq.u_2

/** Reads header lines from [source] until an empty line is met. */
class HeadersReader(private val source: h_2) {
  /** Number of characters still allowed for the whole header block. */
  private var bytesRemaining = 262_144L

  @Throws(IOException::class)
  fun readHeaders(): u_2 {
    val result = u_2.a_2()
    while (true) {
      val line = readLine()
      // An empty line ends the header block, which is then built and returned.
      if (line.isEmpty()) return result.f()
      result.c(line)
    }
  }

  @Throws(IOException::class)
  fun readLine(): String {
    // The remaining budget is passed on each read, so all header lines together share one limit.
    val read = source.K(bytesRemaining)
    bytesRemaining -= read.length.toLong()
    return read
  }
}
