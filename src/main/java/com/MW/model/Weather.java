/*
 * Holds weather data for display: a text forecast, two independent weather text values, five day
 * texts and an image. Each field is written and read through its own setter and getter, with no
 * checks or derived values.
 */
package com.MW.model;

import android.graphics.Bitmap;

public class Weather {
	
	private String textForecast;
	private String weatherTextM;
	private String weatherTextC;
	private String textDay1;
	private String textDay2;
	private String textDay3;
	private String textDay4;
	private String textDay5;
	/**
	 * The setter stores the Bitmap reference it is given without copying it, so later changes to
	 * that bitmap show through the getter.
	 */
	private Bitmap weatherImage;
	
	
	public void setWeatherImage(Bitmap bitmap) {
		this.weatherImage = bitmap;
	}
	
	public Bitmap getWeatherImage(){
		return weatherImage;
	}
	
	/**
	 * The M and C texts are stored separately; setting one never updates the other.
	 */
	public void setWeatherTextM(String WeatherTextM){
		this.weatherTextM = WeatherTextM;
	}
	public String getWeatherTextM(){
		return weatherTextM;
	}
	public void setWeatherTextC(String WeatherTextC){
		this.weatherTextC = WeatherTextC;
	}
	public String getWeatherTextC(){
		return weatherTextC;
	}
	
	public void setTextForecast(String TextForecast){
		 this.textForecast = TextForecast;
	}
	public String getTextForecast(){
		return textForecast;
	}
	
	/**
	 * The five day accessors are named Day1 to Day5 but read and write the fields textDay1 to
	 * textDay5.
	 */
	public void setDay1(String Day1){
		 this.textDay1 = Day1;
	}
	public String getDay1(){
		return textDay1;
	}
	public void setDay2(String Day2){
		 this.textDay2 = Day2;
	}
	public String getDay2(){
		return textDay2;
	}
	public void setDay3(String Day3){
		 this.textDay3 = Day3;
	}
	public String getDay3(){
		return textDay3;
	}
	public void setDay4(String Day4){
		 this.textDay4 = Day4;
	}
	public String getDay4(){
		return textDay4;
	}
	public void setDay5(String Day5){
		 this.textDay5 = Day5;
	}
	public String getDay5(){
		return textDay5;
	}
	
	
}
