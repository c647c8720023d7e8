/*
 * Adds nothing to LSXFileUtil; every member it has is inherited from that class.
 */
package com.milelia.emsfit.util;

import com.renvetix.lsxlibrary.utils.LSXFileUtil;

public class FileUtils extends LSXFileUtil {



}
