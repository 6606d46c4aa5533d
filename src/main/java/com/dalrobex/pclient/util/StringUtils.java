/*
 * Static helpers for empty checks, time formatting, SQL literal lists, string trimming, short
 * MD5-based ids, cache file lookup, key=value parsing and human-readable byte sizes. Each date
 * helper builds its own SimpleDateFormat on every call, using the default locale and time zone, so
 * no formatter state is shared between threads.
 */
package com.dalrobex.pclient.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.dalrobex.pclient.Constant;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StringUtils {

	public static boolean isEmpty(Object obj) {
		// isEmpty trims before comparing, so "  " counts as empty, while isBlank below does not
		// trim and treats "  " as not blank.
		return obj == null || "".equals(obj.toString().trim());
	}

	public static boolean isBlank(Object obj) {
		return obj == null || "".equals(obj.toString());
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/*** 获取序列号 ***/
	public static String getSequenceId() {
		// Two calls within the same millisecond return the same value.
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 返回时间戳距离现在的时间描述，例如刚刚、几分钟前、几小时前、昨天
	 * */
	public static String howTimeAgo(Context context,long time) {
		
		String ago = "";
		Date indate = new Date(time);
		try {
			Date now = new Date();
			
	        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        
	        // Formatting and then parsing again cuts now down to midnight on January 1 of the
	        // current year, and the next line cuts it to midnight today, both in the default time
	        // zone.
	        Date currentYear = new Date(yearFormat.parse(yearFormat.format(now)).getTime());
	        Date curreentDate = new Date(dateFormat.parse(dateFormat.format(now)).getTime());
	        // Yesterday starts exactly 24 hours before today's midnight.
	        Date yesterday = new Date(curreentDate.getTime() - 24 * 60 * 60 * 1000);
	        SimpleDateFormat ddf = new SimpleDateFormat("MM月dd日");
	        long intervaltime = now.getTime() - indate.getTime();
	        
	        // Times from earlier years always get a full date, whatever the interval.
	        if(indate.before(currentYear)){//早于当前年份的
	        	SimpleDateFormat yddf = new SimpleDateFormat("yyyy年MM月dd日");
	        	ago = yddf.format(indate);
	        }else{
	        	
		        // A future time gives a negative interval, so it also lands here.
		        if(intervaltime<1000*60){
		        	ago = "刚刚";
		        }else if (intervaltime < 1000 * 60 * 60){ //一小时内
		        	// Minutes are floored, so 150000 ms gives "2分钟前".
		        	ago = (intervaltime / (1000 * 60)) + "分钟前";
		        }else if (intervaltime < 1000 * 60 * 60 * 24 && indate.after(curreentDate)){  //当天内
		        	ago = (intervaltime / (1000 * 60 * 60)) + "小时前";
		        }else if(indate.after(yesterday)&&indate.before(curreentDate)){  //昨天
		        	SimpleDateFormat yddf = new SimpleDateFormat("HH:mm");
		        	ago = "昨天"+yddf.format(indate);
		        }else {        	
		        	ago = ddf.format(indate);
		        }
	        }
		} catch (Exception e) {
			// If a parse fails, the method returns the empty string.
			e.printStackTrace();
		}
		
		return ago;
	}
	/**
	 * 按时间戳与当前时间是否同年格式化日期时间
	 * */
	public static String howTimeAgo2(Context context,long time) {
		
		int flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT 
				| DateUtils.FORMAT_CAP_AMPM
				| DateUtils.FORMAT_ABBREV_ALL
				| DateUtils.FORMAT_SHOW_DATE
				|DateUtils.FORMAT_SHOW_TIME;//时间显示到分钟，20:05
		
		Time indate = new Time();
		indate.set(time);
		Time now = new Time();
		now.setToNow();
		if(indate.year != now.year){
			// FORMAT_SHOW_DATE is already in the base flags, so the only thing a branch changes is
			// adding FORMAT_SHOW_YEAR when the years differ.
			flags = flags | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
			return DateUtils.formatDateTime(context, time, flags);
			
		}else if (indate.yearDay != now.yearDay){
			flags = flags | DateUtils.FORMAT_SHOW_DATE;
			return DateUtils.formatDateTime(context, time, flags);
		}else{
			return DateUtils.formatDateTime(context, time, flags);
		}
	}
	
	public static String getTimeString(long timestamp){
		SimpleDateFormat ddf = new SimpleDateFormat("MM-dd HH:mm:ss");
		Date d = new Date(timestamp);
		return ddf.format(d);
	}
	public static String getDateTimeString(long timestamp){
		// When formatting, SimpleDateFormat prints the full year for "yyy", the same as "yyyy".
		SimpleDateFormat ddf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
		Date d = new Date(timestamp);
		return ddf.format(d);
	}
	public static String getDay(long date){
		SimpleDateFormat ddf = new SimpleDateFormat("dd");
		Date d = new Date(date);
		return ddf.format(d);
	}
	public static String getMonth(long date){
		SimpleDateFormat ddf = new SimpleDateFormat("MM");
		Date d = new Date(date);
		return ddf.format(d);
	}
	
	public static String GetNowDate(){
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String now = sdf.format(date);
		return now;
	}
	
	public static String getCurrentlyDateTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentlyDateTime = df.format(new Date());
		return currentlyDateTime;
	}

	/*** 传入一个long类型的时间戳，转换成yyyy-MM-dd HH:mm:ss类型 ***/
	public static String transformDateTime(long currentTime) {
		Date date = new Date(currentTime);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formatCurrentDate = df.format(date);
		return formatCurrentDate;
	}
	
	/*** 传入一个long类型的时间戳，转换成yyyy-MM-dd或者MM-dd或者HH:mm类型 ***/
	public static String transformDateTime(long currentTime,String pattern) {
		Date date = new Date(currentTime);
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		String formatCurrentDate = df.format(date);
		return formatCurrentDate;
	}
	
	/* 传入一个String类型的时间戳，转换成yyyy-MM-dd或者MM-dd或者HH:mm 类型 */
	public static String transformDateTime(String time,String pattern) {
		// A time that is not numeric throws NumberFormatException.
		Date date = new Date(Long.valueOf(time));
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		String formatCurrentDate = df.format(date);
		return formatCurrentDate;
	}
	
	/**
	 * 
	 * @Description 构建sql中带单引号的字符串
	 */
	public static String buildStringInSql(String[] strArray) {
		StringBuffer sb = new StringBuffer();
		// For example, {"a","b'c"} gives 'a','b''c'. A null element is written as 'null', because
		// the null string is appended as the text "null".
		for (String str : strArray) {
			sb.append("'");
			// 转义单引号，防止破坏SQL语句
			sb.append(str == null ? null : str.replace("'", "''"));
			sb.append("'");
			sb.append(",");
		}
		// This removes the trailing comma. An empty array leaves nothing to remove, and
		// deleteCharAt(-1) then throws, so the array must not be empty.
		sb = sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
	/**
	 * 
	 * @Description 字符串截取
	 */
	public static String subStr(String origStr, int length) {
		origStr = origStr.trim();
		if (origStr.length() - length >= 0) {
			// This keeps the last length characters after trimming, so "  123456 " with 4 gives
			// "3456". A shorter string is returned trimmed but otherwise whole.
			return origStr.substring(origStr.length() - length, origStr.length());
		} else {
			return origStr;
		}
	}
	/**
	 *<p>
	 * 描述：去掉前面指定位数
	 *</p>
	 */
	public static String substring(String str,int count){
		if(isEmpty(str)){
			return "";
		}
		// This drops the first count characters, and a count larger than the length throws.
		return str.substring(count);
	}
	public static String getUUID(){
		String s = UUID.randomUUID().toString();
        return s.replaceAll("-", "");
	}
	
    
    /**
     * 对字符串进行md5,md5之后的字节转成36进制表述，减少长度
     */
    public static  String generate(String password) {
        // getBytes uses the platform default charset, so the same text can hash differently on
        // devices with different defaults.
        byte[] md5 = getMD5(password.getBytes());
        // The digest is read as a signed number and its sign is dropped before the base-36
        // conversion.
        BigInteger bi = new BigInteger(md5).abs();
        return bi.toString(36);
     }
    
    private static  byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
               MessageDigest md = MessageDigest.getInstance("MD5");
               md.update(data);
               hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return hash;
    }
    
    /*
	*
	* @Description 获取缓存路径下的附件
	*/
	public static String getOSSFileURI(Context context,String fileName){
		File imagefile = new File(Constant.CACHE_DIR_IMAGE,fileName);
		File videofile = new File(Constant.CACHE_DIR_VIDEO,fileName);
		File voicefile = new File(Constant.CACHE_DIR_VOICE,fileName);
		// The first cache directory that holds the name wins, checked in the order image, video,
		// voice. If none holds it, the lookup is left to FileUtil.getFileUrl.
		if(imagefile.exists()){
			return "file://" + imagefile.getAbsoluteFile();
		}else if(videofile.exists()){
			return "file://" + videofile.getAbsoluteFile();
		}else if(voicefile.exists()){
			return "file://" + voicefile.getAbsoluteFile();
		}else{
			return FileUtil.getFileUrl(context, fileName);
		}
		
	}

	public static Map getMap(String str) {
		Map<String, String> map = new HashMap<String, String>();
		if (str != null && !str.equals("")) {
			String[] pArray = str.split(",");
			String key = "", value = "";
			for (int i = 0; i < pArray.length; i++) {
				// "a=1,b=2" gives {a=1, b=2}. A later duplicate key overwrites the earlier one,
				// text after a second "=" is dropped, and an entry with no "=" throws
				// ArrayIndexOutOfBoundsException.
				key = pArray[i].split("=")[0];
				value = pArray[i].split("=")[1];
				map.put(key, value);
			}
			return map;
		} else {
			return map;
		}
	}
	
	/**
	 * 格式化文件大小
	 */
	public static String formatFileSize(long bytes){
		String size=null;
		// 1024*1024*1024 is 1073741824, which still fits in an int, so the threshold does not
		// overflow.
		if(bytes<1024*1024*1024){
			if(bytes>=1024*1024){
				float mb=bytes/1024f/1024f;
				String mbtmp=String.valueOf(mb);
				int idx=mbtmp.indexOf(".");
				mbtmp=mbtmp+"000";
				// Padding with "000" and cutting two digits after the dot truncates rather than
				// rounds. For example, 1536 bytes gives 1.5f, then "1.5000", then "1.50KB".
				mbtmp=mbtmp.substring(0,idx+3)+"MB";
				size=mbtmp;
			}else{
				if(bytes>=1024){
					float kb=bytes/1024f;
					String kbtmp=String.valueOf(kb);
					int idx=kbtmp.indexOf(".");
					kbtmp=kbtmp+"000";
					kbtmp=kbtmp.substring(0,idx+3)+"KB";
					size=kbtmp;
				}else if(bytes<1024){
					// Negative sizes also end up here, for example -5 gives "-5B".
					size=Long.toString(bytes)+"B";
				}
			}
		}else{
			float gb=bytes/1024f/1024f/1024f;
			String gbtmp=String.valueOf(gb);
			int idx=gbtmp.indexOf(".");
			gbtmp=gbtmp+"000";
			gbtmp=gbtmp.substring(0,idx+3)+"GB";
			size=gbtmp;
		}
		return size;
	}
	
}
