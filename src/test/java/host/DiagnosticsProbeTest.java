/*
 * Checks the flight recorder's log-history probe, which reports log_history.txt in the user home
 * with its size. flightRecorder captures what HostProgram.flightRecorder prints, as UTF-8. With no
 * file the probe prints nothing. A file over the limit is reported at 1048576 bytes, one mebibyte.
 */
package host;

import static org.junit.Assert.assertEquals;

import com.ur.logging.histogram.LifetimeLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;

import org.junit.Test;

public class DiagnosticsProbeTest {

  private static String flightRecorder() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    HostProgram.flightRecorder(TestHost.builder(), new PrintStream(out, true, "UTF-8"));
    return out.toString("UTF-8");
  }

  @Test
  public void theProbeSavesTheLogAndAttachesTheHistoryUpToOneMebibyte() throws Exception {
    File history = new File(TestHost.home(), "log_history.txt");
    // Pending lines from earlier tests are written first, so that deleting the file next leaves no
    // history at all.
    LifetimeLogger.saveLoglistMessages();
    history.delete();
    assertEquals("", flightRecorder());

    LifetimeLogger.addLogLine("a line");
    // Expected size is the line plus one separator: 7 bytes with a one-character separator, 8 with
    // CR LF.
    assertEquals("Log History Probe: log_history.txt (" + ("a line" + System.lineSeparator()).length() + " bytes)"
        + System.lineSeparator(), flightRecorder());

    RandomAccessFile large = new RandomAccessFile(history, "rw");
    // 3 * 1024 * 1024 = 3145728 bytes, three times the 1048576 that the probe is expected to
    // report.
    large.setLength(3 * 1024 * 1024);
    large.close();
    assertEquals("Log History Probe: log_history.txt (1048576 bytes)" + System.lineSeparator(), flightRecorder());
  }
}
