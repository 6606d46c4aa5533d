/*
 * Holds the text fields of one personal record read from a file on the device, and picks how to
 * read that file by device model. parse sends model PA568 to parse2, which reads a packed layout
 * under /data/parsebmp, and every other model to parse3, which reads whitespace-separated fields
 * from external storage. Both overwrite the static idfilepath and zpfilepath, so getZpPath gives
 * the bitmap path matching the last parse, or the /sdcard default before any parse. Read failures
 * are logged and yield a record holding the fields parsed so far, or all null.
 */
package com.quameto.data;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dalrobex.pclient.util.UnicodeToUTF;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PersonData {

	/**
	 * Default paths, replaced by each parse call; both are static, so every caller shares them.
	 */
	private static String idfilepath = "/sdcard/wzuni.txt";
	private static String zpfilepath = "/sdcard/zp.bmp";

	private String Name = null;
	private String Sex = null;
	private String Nation = null;
	private String Address = null;
	private String BirthYearMonthDay = null;
	private String IDCard = null;

	private String IssuingAuthority = null;
	private String BeginDay = null;
	private String EndDay = null;

	/**
	 * parse2 stores the converted label here, not the raw digit, so it ends up equal to Sex.
	 */
	private String sexCode = null;
	/**
	 * Like sexCode, parse2 stores the looked-up name here rather than the two-digit code.
	 */
	private String NationCode = null;

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public String getNationCode() {
		return NationCode;
	}

	public static String getZpPath() {
		return zpfilepath;
	}

	public void setNationCode(String nationCode) {
		NationCode = nationCode;
	}

	public PersonData() {

	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getNation() {
		return Nation;
	}

	public void setNation(String nation) {
		Nation = nation;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getBirthYearMonthDay() {
		return BirthYearMonthDay;
	}

	public void setBirthYearMonthDay(String birthYearMonthDay) {
		BirthYearMonthDay = birthYearMonthDay;
	}

	public String getIDCard() {
		return IDCard;
	}

	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}

	public String getIssuingAuthority() {
		return IssuingAuthority;
	}

	public void setIssuingAuthority(String issuingAuthority) {
		IssuingAuthority = issuingAuthority;
	}

	public String getBeginDay() {
		return BeginDay;
	}

	public void setBeginDay(String beginDay) {
		BeginDay = beginDay;
	}

	public String getEndDay() {
		return EndDay;
	}

	public void setEndDay(String endDay) {
		EndDay = endDay;
	}

	@Override
	public String toString() {
		return "name：" + getName() + " sex:" + getSex() + " native:"
				+ getNation() + " Address:" + getAddress();
	}

	/**
	 * 按照型号选择读取和解析方式
	 */
	public static PersonData parse() {

		// Exact match only; any other model string, including one that merely contains PA568,
		// takes parse3.
		if (android.os.Build.MODEL.equals("PA568")) {
			return PersonData.parse2();
		} else {
			return PersonData.parse3();
		}
	}

	public static PersonData parse3() {
		PersonData person = new PersonData();

		try {
			StringBuffer a = new StringBuffer();

			// Rebuilt from the external storage root on each call, so getZpPath reflects this
			// directory afterwards.
			idfilepath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/wzuni.txt";
			zpfilepath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/zp.bmp";

			Log.i(PersonData.class.getName(), idfilepath + ":" + zpfilepath);

			FileInputStream ids = new FileInputStream(idfilepath);
			// len is only logged; the read below fills a fixed 256-byte buffer, so content past
			// 256 bytes is never read, and one read call may return fewer bytes than are
			// available.
			int len = ids.available();
			System.out.println("---" + len);
			byte[] str = new byte[256];
			ids.read(str);
			a.append(new String(UnicodeToUTF.UNICODE_TO_UTF8(str), "utf-8"));
			System.out.println(a.toString());

			ids.close();

			// Splits on runs of whitespace; leading whitespace yields an empty first token, which
			// shifts every field by one.
			String strarry[] = a.toString().split("\\s+");
			System.out.println(strarry.toString());

			// Tokens map to fields by position, name first and end day ninth; extra tokens are
			// ignored and missing ones leave their fields null.
			for (int i = 0; i < strarry.length; i++) {
				switch (i) {

				case 0:
					person.setName(strarry[0]);
					break;
				case 1:
					person.setSex(strarry[1]);
					break;
				case 2:
					person.setNation(strarry[2]);
					break;
				case 3:
					person.setBirthYearMonthDay(strarry[3]);
					break;
				case 4:
					person.setAddress(strarry[4]);
					break;
				case 5:
					person.setIDCard(strarry[5]);
					break;
				case 6:
					person.setIssuingAuthority(strarry[6]);
					break;
				case 7:
					person.setBeginDay(strarry[7]);
					break;
				case 8:
					person.setEndDay(strarry[8]);
					break;

				default:
					break;
				}
			}

		} catch (FileNotFoundException e) {
			// A missing file returns a record with every field null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {

			e.printStackTrace();

		}
		return person;
	}

	public static PersonData parse2() {
		PersonData person = new PersonData();
		try {
			StringBuffer a = new StringBuffer();
			// Fixed directory for the PA568 model, unlike the external storage root used by
			// parse3.
			idfilepath = "/data/parsebmp/wzuni.txt";
			zpfilepath = "/data/parsebmp/zp.bmp";

			Log.i(PersonData.class.getName(), idfilepath + ":" + zpfilepath);

			FileInputStream ids = new FileInputStream(idfilepath);
			int len = ids.available();
			System.out.println("---" + len);
			byte[] str = new byte[256];
			ids.read(str);
			a.append(new String(UnicodeToUTF.UNICODE_TO_UTF8(str), "utf-8"));
			System.out.println(a.toString());

			ids.close();

			// Only the first four tokens are used: the name, then three packed runs split at fixed
			// character offsets.
			String strarry[] = a.toString().split("\\s+");
			System.out.println(strarry.toString());

			for (int i = 0; i < strarry.length; i++) {
				switch (i) {

				case 0:
					person.setName(strarry[0]);
					break;

				case 1:

					// Layout: char 0 is the sex code, chars 1-2 the nation code, chars 3-10 an
					// eight-char birth value, the rest the address; e.g. a 20-char token gives an
					// address of chars 11-19.
					String baseInfo = strarry[1];
					person.setSexCode(convertSexFromCode(baseInfo.substring(0,
							1)));
					person.setSex(person.getSexCode());

					// A code outside 01-56 throws an index exception, caught below, which ends the
					// loop with later fields unset; a non-numeric code throws
					// NumberFormatException, which none of the catches handle, so it leaves
					// parse2.
					person.setNationCode(convertNationFromCode(baseInfo
							.substring(1, 3)));
					person.setNation(person.getNationCode());

					person.setBirthYearMonthDay(baseInfo.substring(3, 11));
					person.setAddress(baseInfo.substring(11, baseInfo.length()));
					break;
				case 2:

					String baseCard = strarry[2];
					// The first 18 chars are the card number and the rest the issuing authority; a
					// shorter token throws and is caught below, leaving later fields unset.
					person.setIDCard(baseCard.substring(0, 18));
					person.setIssuingAuthority(baseCard.substring(18,
							baseCard.length()));

					break;
				case 3:

					String baseYear = strarry[3];
					// The first 8 chars are the begin day and the remainder the end day; a shorter
					// token throws and is caught below.
					person.setBeginDay(baseYear.substring(0, 8));
					person.setEndDay(baseYear.substring(8, baseYear.length()));
					break;

				default:
					break;
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {

			e.printStackTrace();

		}
		return person;
	}

	private static boolean IsPW700() {

		String model = android.os.Build.MODEL;

		Log.i("PERSONDATA 型号", model);
		if (model.contains("PW700"))
			return true;
		return false;
	}

	/**
	 * Maps "1" and "2" to the two sex labels; any other code, including an empty one, gets the
	 * unspecified label.
	 */
	private static String convertSexFromCode(String sexCode) {
		if (sexCode.equals("1")) {
			return "男";
		} else if (sexCode.equals("2")) {
			return "女";
		}
		return "未说明";
	}

	/**
	 * 56 names indexed from 0, read by convertNationFromCode with the code minus one.
	 */
	static String nation[] = { "汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮",
			"布依", "朝鲜", "满", "侗", "瑶", "白", "土家", "哈尼", "哈萨克", "傣", "黎", "傈僳",
			"佤", "畲", "高山", "拉祜", "水", "东乡", "纳西", "景颇", "柯尔克孜", "土", "达斡尔",
			"仫佬", "羌", "布朗", "撒拉", "毛南", "仡佬", "锡伯", "阿昌", "普米", "塔吉克", "怒",
			"乌孜别克", "俄罗斯", "鄂温克", "德昂", "保安", "裕固", "京", "塔塔尔", "独龙", "鄂伦春",
			"赫哲", "门巴", "珞巴", "基诺" };

	private static String convertNationFromCode(String nationCode) {
		// Codes are one-based: "01" parses to 1 and returns nation[0], "56" returns the last
		// entry, and 0 or anything above 56 throws ArrayIndexOutOfBoundsException.
		int nationId = Integer.parseInt(nationCode);
		System.out.println("nation is :" + nationId);
		return nation[nationId - 1];
	}
}
