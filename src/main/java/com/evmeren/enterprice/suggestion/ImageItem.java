package com.evmeren.enterprice.suggestion;

import java.io.Serializable;

/**
 * 相册中的一张图片。列表以对象流保存在文件中，所以必须可序列化。
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 4417389502811725218L;

	/**
	 * 缩略图路径，系统没有生成缩略图时为null
	 */
	public String thumbnailPath;
	/**
	 * 原图路径
	 */
	public String imagePath;
}
