// Stand-in for the maker's MMFile log-file SDK: uploads one finished log file; true when it went up.
package com.mm.mmfile;

import java.io.File;

public interface IMMFileUploader {
    boolean upload(File file);
}
