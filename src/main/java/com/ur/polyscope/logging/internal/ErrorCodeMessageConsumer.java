/*
 * Decodes the body of an error-code robot message from a DataInput into a RobotMessage. It reads
 * four ints (error code, argument, report level, data type), then a value typed by that data type,
 * and takes the rest of the body as message text. consume returns the byte count it tallied, which
 * is messageLength unless the length check fails.
 */
package com.ur.polyscope.logging.internal;

import com.ur.log.logentry.robotmessage.RobotConsumerUtil;
import com.ur.log.logentry.robotmessage.RobotMessage;
import com.ur.log.logentry.robotmessage.RobotMessageConsumer;
import com.ur.polyscope.controllerinterface.errorcode.ErrorCode;
import com.ur.view.constants.errorcodes.ReportDataType;
import com.ur.view.constants.errorcodes.ReportLevel;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.IOException;

public class ErrorCodeMessageConsumer implements RobotMessageConsumer
{
  @Override
  public boolean sendNotification()
  {
    return true;
  }

  @Override
  public int consume(DataInput dataInputStream, int messageLength, RobotMessage robotMessage) throws IOException
  {
    int parsedBytes = 0;

    robotMessage.errorCode = ErrorCode.byId(dataInputStream.readInt());
    parsedBytes += 4;
    robotMessage.errorArgument = dataInputStream.readInt();
    parsedBytes += 4;
    robotMessage.warningLevel = ReportLevel.byId(dataInputStream.readInt());
    parsedBytes += 4;
    ReportDataType dataType = ReportDataType.byId(dataInputStream.readInt());
    parsedBytes += 4;
    robotMessage.extraData = RobotConsumerUtil.readValueFromStream(dataType, dataInputStream);
    // The extra value is counted as 4 bytes whatever its data type, so the text length below
    // assumes a four-byte value.
    parsedBytes += 4;

    int len = messageLength - parsedBytes;
    // The tally is 20 bytes at this point, so a shorter messageLength is rejected; for example, 25
    // leaves 5 text bytes.
    if (len < 0)
    {
      throw new IOException("Invalid message length: " + messageLength);
    }
    byte[] buff = readBytes(dataInputStream, len);
    parsedBytes += len;
    // Uses the platform default charset.
    robotMessage.message = new String(buff);

    return parsedBytes;
  }

  private static byte[] readBytes(DataInput in, int len) throws IOException
  {
    // Reads in chunks of at most 8192 bytes, so a large declared length does not allocate one big
    // array before any data arrives; a length of 0 yields an empty array, and readFully throws
    // EOFException if the stream ends early.
    byte[] chunk = new byte[Math.min(len, 8192)];
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
    int remaining = len;
    while (remaining > 0)
    {
      int n = Math.min(remaining, chunk.length);
      in.readFully(chunk, 0, n);
      out.write(chunk, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }
}
