/*
 * Runnable that replaces a file's contents with a string: FileStore turns the directory and file
 * name into a File, AppFiles writes the bytes, and any failure is logged rather than thrown to the
 * caller.
 */
package app.bridge.task;

import app.log.Logger;

import app.base.AppFiles;

import java.io.File;

public class FileWriteTask implements Runnable {
  public final FileStore fileHolder;
  public final String dirName;
  public final String fileName;
  public final String content;

  public FileWriteTask(final FileStore fileHolder, final String dirName, final String fileName, final String content) {
    this.fileHolder = fileHolder;
    this.dirName = dirName;
    this.fileName = fileName;
    this.content = content;
  }

  @Override
  public void run() {
    long st = System.currentTimeMillis();
    try {
      final File file = fileHolder.resolveFile(fileHolder.getActivityContext(), dirName, fileName);
      // A null File means the store produced no target, so nothing is written.
      if (file == null)
        return;
      if (file.exists()) {
        file.delete();
      } else {
        file.createNewFile();
      }
      // getBytes() uses the platform default charset; a null content throws here and is caught and
      // logged below.
      AppFiles.writeBytes(content.getBytes(), file);
      String tag = BaseBridge.TAG;
      long ed = System.currentTimeMillis();
      String filePath = file.getAbsolutePath();
    } catch (Exception e) {
      Logger.getInstance().logError(e);
    }
  }
}
