/*
 * Pairs a combined province-and-city label with a code string, set through the two-argument
 * constructor or through plain setters.
 */
package com.ralmetor.base.model;

public class City {
	
	private String provinceAndCity;
	private String code;
	
	public City(){}
	
	public City(String provinceAndCity, String code){
		this.provinceAndCity = provinceAndCity;
		this.code = code;
	}
	
	public String getProvinceAndCity() {
		return provinceAndCity;
	}
	public void setProvinceAndCity(String provinceAndCity) {
		this.provinceAndCity = provinceAndCity;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

}
