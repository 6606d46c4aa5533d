/*
 * A value object for the nine text fields of an ID card, carried across processes as a Parcelable.
 * writeToParcel writes the fields in a fixed order and readFromParcel reads them back in exactly
 * that order. CREATOR builds instances from a parcel for the binder code, and the getters and
 * setters only read and write the fields.
 */
package com.dalrobex.pclient.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields of an ID card as the reader service returns them from readCardInfo (parcelable of
 * IPClientReadCardService).
 */
public class IDCardInformation implements Parcelable {
	private String name;
	private String sex;
	private String nation;
	private String birthYearMonthDay;
	private String address;
	private String idCard;
	private String issuingAuthority;
	private String beginDay;
	private String endDay;

	public IDCardInformation() {
	}

	/**
	 * Used by CREATOR to build a card directly from parcel data.
	 */
	protected IDCardInformation(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Public so that an existing object can be refilled from a parcel. The order must match
	 * writeToParcel field for field, or values land in the wrong fields.
	 */
	public void readFromParcel(Parcel in) {
		name = in.readString();
		sex = in.readString();
		nation = in.readString();
		birthYearMonthDay = in.readString();
		address = in.readString();
		idCard = in.readString();
		issuingAuthority = in.readString();
		beginDay = in.readString();
		endDay = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null string is written as null and read back as null by readString, so unset fields
		// survive the round trip.
		dest.writeString(name);
		dest.writeString(sex);
		dest.writeString(nation);
		dest.writeString(birthYearMonthDay);
		dest.writeString(address);
		dest.writeString(idCard);
		dest.writeString(issuingAuthority);
		dest.writeString(beginDay);
		dest.writeString(endDay);
	}

	@Override
	public int describeContents() {
		// 0 because the parcel carries only strings and no file descriptors.
		return 0;
	}

	/**
	 * Required by the Parcelable contract; the binder proxy calls createFromParcel on the reply
	 * data.
	 */
	public static final Creator<IDCardInformation> CREATOR = new Creator<IDCardInformation>() {
		@Override
		public IDCardInformation createFromParcel(Parcel in) {
			return new IDCardInformation(in);
		}

		@Override
		public IDCardInformation[] newArray(int size) {
			return new IDCardInformation[size];
		}
	};

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getBirthYearMonthDay() {
		return birthYearMonthDay;
	}

	public void setBirthYearMonthDay(String birthYearMonthDay) {
		this.birthYearMonthDay = birthYearMonthDay;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIDCard() {
		return idCard;
	}

	public void setIDCard(String idCard) {
		this.idCard = idCard;
	}

	public String getIssuingAuthority() {
		return issuingAuthority;
	}

	public void setIssuingAuthority(String issuingAuthority) {
		this.issuingAuthority = issuingAuthority;
	}

	public String getBeginDay() {
		return beginDay;
	}

	public void setBeginDay(String beginDay) {
		this.beginDay = beginDay;
	}

	public String getEndDay() {
		return endDay;
	}

	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}
}
