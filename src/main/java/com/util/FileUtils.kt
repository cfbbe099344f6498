/*
 * File-system helpers that report the result as a boolean instead of throwing and treat a null or
 * empty path as failure, plus a byte-count formatter.
 */
package com.util

import java.io.File
import java.util.Locale

/**
 * 文件工具
 */
object FileUtils {

    /**
     * 文件存在或创建成功返回true（会先创建父目录）
     */
    @JvmStatic
    fun createOrExistsFile(file: File?): Boolean {
        if (file == null) return false
        // An existing directory with that name counts as failure.
        if (file.exists()) return file.isFile
        val parent = file.parentFile
        // Parent creation fails only if the parent was missing and mkdirs could not create it.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false
        return try {
            // createNewFile returns false if the file appeared in between; IO or security errors
            // also give false.
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 目录存在或创建成功返回true
     */
    @JvmStatic
    fun createOrExistsDir(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val dir = File(path)
        // An existing plain file at the path gives false.
        return if (dir.exists()) dir.isDirectory else dir.mkdirs()
    }

    /**
     * 删除文件（不存在也算成功）
     */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        // A path that names a directory gives false, and the directory is left in place.
        return !file.exists() || (file.isFile && file.delete())
    }

    /**
     * 删除文件或目录（含其内容）
     */
    @JvmStatic
    fun delete(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        // deleteRecursively can remove part of a tree and still return false.
        return !file.exists() || file.deleteRecursively()
    }

    /**
     * 字节数转为合适的单位，如 1536 -> "1.50KB"
     */
    @JvmStatic
    fun byte2FitMemorySize(size: Long): String = when {
        size < 0 -> "shouldn't be less than zero!"
        size < 1024 -> String.format(Locale.getDefault(), "%.2fB", size.toDouble())
        size < 1024L * 1024 -> String.format(Locale.getDefault(), "%.2fKB", size.toDouble() / 1024)
        // Example: 5242880 bytes gives 5.00MB; the decimal separator follows the default locale.
        size < 1024L * 1024 * 1024 -> String.format(Locale.getDefault(), "%.2fMB", size.toDouble() / (1024 * 1024))
        else -> String.format(Locale.getDefault(), "%.2fGB", size.toDouble() / (1024L * 1024 * 1024))
    }
}
