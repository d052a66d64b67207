/*
 * Creates a directory with any missing parents; File.mkdirs also returns false when the directory
 * already exists.
 */
package cn.com.fendeLia.util;

import java.io.File;

/**
 * 目录工具
 */
public class DirectoryUtils {

    /** 创建目录（含上级目录） */
    public static boolean makeDirs(String dir) {
        return new File(dir).mkdirs();
    }
}
