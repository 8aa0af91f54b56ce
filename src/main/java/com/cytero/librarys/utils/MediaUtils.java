/*
 * Launches the system camera, the gallery picker and the uCrop cropper from either an Activity or
 * a support Fragment, and post-processes captured images. Each public Activity or Fragment
 * overload passes null for the other host and delegates to a private worker, which picks a Context
 * and starts the intent for a result under the caller's requestCode. Images whose EXIF orientation
 * is a plain rotation are re-encoded upright into a BAK folder under AppConfig.IMAGE_FLODER_PATH.
 * This runs either synchronously or on a background thread that posts a Handler message when done,
 * and deleteBakFile removes that folder's files afterwards. afterSaveImage asks the media scanner
 * to index a saved file.
 */
package com.cytero.librarys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.ctmediacloud.config.AppConfig;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.wondertek.cj_yun.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MediaUtils {

	/**
	 * 调用系统相机
	 * @param activity
	 * @param requestCode
	 * @param pathname image文件名.jpg
	 */
	public static void startCamera(Activity activity, int requestCode, String pathname) {
		startCamera(activity,null, requestCode, pathname);
	}
	/**
	 * 调用系统相机
	 * @param fragment
	 * @param requestCode
	 * @param pathname image文件名.jpg
	 */
	public static void startCamera(Fragment fragment, int requestCode, String pathname) {
		startCamera(null,fragment, requestCode, pathname);
	}


	/**
	 * Only one of activity or fragment is expected to be non-null; the Context comes from the
	 * activity when present, otherwise from the fragment. pathname is appended directly to
	 * IMAGE_FLODER_PATH with no separator added, so it must be a bare file name such as the
	 * documented image.jpg.
	 */
	private static void startCamera(Activity activity,Fragment fragment, int requestCode, String pathname) {
		Context context = activity!=null?activity:fragment.getContext();
		if (checkCameraHardware(context)) {//检查是否有照相机
			File dir = new File(AppConfig.IMAGE_FLODER_PATH);
			if(!dir.getParentFile().exists()||!dir.getParentFile().isDirectory()){
				dir.getParentFile().mkdirs();
			}
			if(!dir.exists()){
				dir.mkdirs();
			}
			// The target file is created before the camera is launched; if creation throws, a
			// toast is shown and no intent is started, so the caller gets no result for
			// requestCode.
			File file = new File(AppConfig.IMAGE_FLODER_PATH+pathname);
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtils.show(context, context.getString(R.string.file_create_fail));
					return;
				}
			}
			// FileUtlis turns the file into a Uri under the given provider authority so another
			// app can write to it; if it returns null, nothing is launched.
			Uri uri = FileUtlis.getSupportFileUri(context, "fengcheng.jxtvcn.nortato.fileprovider", file);
			Intent intent = new  Intent( MediaStore.ACTION_IMAGE_CAPTURE);
			// The autofocus extra is added only when the PackageManager reports the autofocus
			// feature.
			if (checkCameraAutofocus(context)){
				intent.putExtra("autofocus", true);
			}
			// Grants the receiving camera app read access to the Uri carried by the intent.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (uri != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri );
				if(activity!=null) {
					activity.startActivityForResult(intent, requestCode);
				}else{
					fragment.startActivityForResult(intent, requestCode);
				}
			}
		}else{
			ToastUtils.show(context, context.getString(R.string.device_has_no_camera));
		}
	}

	/**
	 * After a capture, hands the photo path to the media scanner exactly as
	 * afterSaveImage(Context, String) does.
	 */
	public static void afterCamera(Context context,String path){
		afterSaveImage(context,new File(path));
	}
	public static void afterSaveImage(Context context,String path){
		afterSaveImage(context,new File(path));
	}
	/**
	 * The application context outlives the caller, so the scan does not depend on the calling
	 * Activity staying alive; mime types and the completion callback are both null.
	 */
	public static void afterSaveImage(Context context,File file){
		MediaScannerConnection.scanFile(context.getApplicationContext(), new String[] { file.getPath() }, null,
				null);
	}

	/**
	 * Returns whatever hasSystemFeature reports for autofocus; the if/else only passes that
	 * boolean through.
	 */
	private static boolean checkCameraAutofocus(Context context){
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)){
			return true;
		}else{
			return false;
		}
	}
	private static boolean checkCameraHardware(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 从本地相册获取图片
	 */
	public static void selectImageFromAlbum(Activity activity,int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 从本地相册获取图片
	 */
	public static void selectImageFromAlbum(Fragment fragment,int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 读取图片属性：旋转的角度
	 *
	 * @param path 图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		// Maps the EXIF orientation tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180,
		// ROTATE_270 gives 270. Any other value, a missing tag (defaulted to ORIENTATION_NORMAL)
		// or an IOException while reading all give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Removes the BAK folder that saveTransformImage fills; upload entities may point into it, so
	 * call this only once those copies are no longer needed.
	 */
	public static void deleteBakFile() {
		StringBuffer path = new StringBuffer(AppConfig.IMAGE_FLODER_PATH)
				.append("BAK");
		File file = new File(path.toString());
		deleteFile(file);
	}

	/**
	 * Deletes one level: the direct children, then the directory itself. For a plain file
	 * listFiles returns null and only that file is deleted.
	 */
	private static void deleteFile(File file) {
		if (!file.exists()) {
			return;
		}
		File[] files = file.listFiles();
		if (files == null) {
			file.delete();
		}else{
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
			file.delete();
		}
	}

	/**
	 * 异步旋转校正图片，完成后通过handler发送msgWhat
	 */
	public static void startTransformImageTask(final List<UploadFileEntity> paths,
								   final int msgWhat, final Handler handler) {
		// Runs saveTransformImage off the calling thread and changes the entities in paths in
		// place, so the handler side should read them only after msgWhat arrives. The message is
		// sent from finally, so it also arrives when an IOException stops the loop part-way,
		// leaving the later entries with their original paths.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					saveTransformImage(paths);
				} catch (IOException e) {
				} finally {
					handler.sendEmptyMessage(msgWhat);
				}
			}
		});
		thread.start();
	}

	/**
	 * For each entity with a non-zero EXIF rotation, writes an upright JPEG copy into BAK and
	 * repoints the entity's path at the copy. Unrotated entries keep their original path, and a
	 * null list does nothing.
	 */
	public static void saveTransformImage(List<UploadFileEntity> paths)
			throws IOException {
		for (int i = 0; (paths != null) && (i < paths.size()); ++i) {
			String path = paths.get(i).getPath();
			int degree = readPictureDegree(path);
			if (degree != 0) {
				File file = new File(AppConfig.IMAGE_FLODER_PATH + "BAK/");
				if (!file.exists()) {
					file.mkdirs();
				}
				StringBuffer sb = new StringBuffer(AppConfig.IMAGE_FLODER_PATH);
				// The copy is named after System.currentTimeMillis() plus .jpg, placed in the BAK
				// folder created just above.
				sb.append("BAK/").append(System.currentTimeMillis()).append(".jpg");
				transformPhoto(path, sb.toString(), degree);
				paths.get(i).setPath(sb.toString());
			}
		}
	}

	/**
	 * Single-path form of the loop above: returns the upright copy's path, or the original path
	 * unchanged when the EXIF degree is 0.
	 */
	public static String saveTransformImage(String path)
			throws IOException {
			int degree = readPictureDegree(path);
			if (degree != 0) {
				File file = new File(AppConfig.IMAGE_FLODER_PATH + "BAK/");
				if (!file.exists()) {
					file.mkdirs();
				}
				StringBuffer sb = new StringBuffer(AppConfig.IMAGE_FLODER_PATH);
				sb.append("BAK/").append(System.currentTimeMillis()).append(".jpg");
				transformPhoto(path, sb.toString(), degree);
				return sb.toString();
			}
		return path;
	}


	/**
	 * Decodes the whole image at full size, rotates it by degree with a Matrix, and writes it as
	 * JPEG to bakPath. An undecodable source throws IOException before bakPath is opened.
	 */
	public static void transformPhoto(String photoPath, String bakPath, int degree)
			throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
		if (bitmap == null) {
			throw new IOException("Cannot decode image: " + photoPath);
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// The true argument enables filtering. A rotation of 90 or 270 swaps the dimensions, so a
		// 4000x3000 photo tagged ROTATE_90 comes out 3000x4000.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		FileOutputStream fos = null;
		// append is false, so an existing file at bakPath is truncated and overwritten.
		fos = new FileOutputStream(bakPath, false);
		try {
			// Quality is 50 out of 100. The written JPEG carries no EXIF orientation, so
			// readPictureDegree on the copy returns 0.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * 裁剪图片
	 * @param requestCode 请求码
	 * @param orgFileUri 源文件uri
	 * @param distFileUri 目标文件uri
	 * @param width 裁剪宽高比的宽
	 * @param height 裁剪宽高比的高
	 * @param oval 是否圆形裁剪框
	 */
	public static void startUCrop(Fragment fragment, int requestCode, Uri orgFileUri, Uri distFileUri, int width, int height, boolean oval){
		startUCrop(null,fragment, requestCode, orgFileUri, distFileUri, width, height, oval);
	}
	/**
	 * 裁剪图片
	 * @param activity
	 * @param requestCode 请求码
	 * @param orgFileUri 源文件uri
	 * @param distFileUri 目标文件uri
	 * @param width 裁剪宽高比的宽
	 * @param height 裁剪宽高比的高
	 * @param oval 是否圆形裁剪框
	 */
	public static void startUCrop(Activity activity, int requestCode, Uri orgFileUri, Uri distFileUri, int width, int height, boolean oval){
		startUCrop(activity,null, requestCode, orgFileUri, distFileUri, width, height, oval);
	}

	/**
	 * 裁剪图片
	 * @param activity
	 * @param fragment
	 * @param requestCode 请求码
	 * @param orgFileUri 源文件uri
	 * @param distFileUri 目标文件uri
	 * @param width 裁剪宽高比的宽
	 * @param height 裁剪宽高比的高
	 * @param oval 是否圆形裁剪框
	 */
	private static void startUCrop(Activity activity,Fragment fragment,int requestCode, Uri orgFileUri, Uri distFileUri, int width, int height, boolean oval){
		// Returns silently when neither host is given, so no crop screen opens and no result
		// arrives.
		if(activity==null&&fragment==null){
			return;
		}
		Context context = activity!=null? activity:fragment.getContext();
		UCrop.Options options  = new UCrop.Options();
		// Enables free-style cropping, so the crop frame can be resized freely, and hides uCrop's
		// bottom controls.
		options.setFreeStyleCropEnabled(true);
		options.setHideBottomControls(true);
		options.setAllowedGestures( UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);// 设置裁剪图片可操作的手势
		// Template values of 5 or more get a white toolbar and status bar with color_333333 icons;
		// lower values use the theme colour with white icons. For example, template 6 gives a
		// white bar with dark icons, while template 2 gives the theme colour with white icons.
		int colorLight = TemplateManager.getTemplates(context)>=5?Color.WHITE:ActivityUtils.getThemeColor(context);//工具栏颜色
		int colorDrak = TemplateManager.getTemplates(context)>=5?context.getResources().getColor(R.color.color_333333):Color.WHITE;//工具栏图标颜色
		options.setToolbarColor(colorLight);
		options.setToolbarWidgetColor(colorDrak);
		options.setStatusBarColor(colorLight);
		options.setCompressionQuality(90);// 图片压缩质量，
		options.setCircleDimmedLayer(oval);//裁剪框是否圆形

		// The screen size caps the cropped output: on a 1080x1920 screen a larger crop is scaled
		// down to fit within 1080 by 1920.
		int maxDisplayWidth = ScreenUtils.getScreenWidth(context);
		int maxDisplayHeight = ScreenUtils.getScreenHeight(context);
		UCrop uCrop = UCrop.of(orgFileUri, distFileUri)//设置输入图片和输出图片的uri
				.withAspectRatio(width,height)//设置裁剪宽高比例
				.withMaxResultSize(maxDisplayWidth, maxDisplayHeight)//设置结果图片的最大宽高
				.withOptions(options);//裁剪其他设置(前面已经设置过部分)
		// The fragment form of start routes the crop result to the fragment's onActivityResult
		// under requestCode.
		if(activity!=null) {
			uCrop.start(activity, requestCode);//跳转到裁剪页面，回调通过  requestCode
		}else{
			uCrop.start(context, fragment, requestCode);
		}
	}

}
