/*
 * Reads an Android asset, or any input stream, fully into a byte array, and returns an empty array
 * instead of throwing when something fails.
 */
package web;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
	public static synchronized byte[] readAsset(Context context,String path){
		InputStream is = null;
		byte[] b = null;
		try{
			is = context.getAssets().open(path);
			b = readStream(is);
		}catch(Throwable e){
			// Any failure, including a missing asset, yields an empty array, and the finally block
			// still closes the stream.
			return new byte[]{};
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {e.printStackTrace();}
			}
		}
		return b;
	}
	
	public static byte[] readStream(InputStream is){
		if(is ==null ) return new byte[]{};
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try{
			byte[] b = new byte[1024];
			int len;
			// Reads 1024-byte chunks until read returns -1, so a 2500-byte stream takes three
			// reads plus a final end-of-stream read.
			while((len=is.read(b))!=-1){
				baos.write(b, 0, len);
			}
		}catch (IOException e) {
			e.printStackTrace();
			return new byte[]{};
		}finally{
			try {
				baos.close();
			} catch (IOException e) {e.printStackTrace();}
		}
		return baos.toByteArray();
	}
}
