/*
 * Compares files by last-modified time, so sorting with it puts the oldest file first.
 */
package com.ai.lib.file

import java.io.File

internal object FindSDCardFileComparator: (File, File) -> Int {
    override fun invoke(file1: File, file2: File): Int {
        return file1.lastModified().compareTo(file2.lastModified())
    }
}
