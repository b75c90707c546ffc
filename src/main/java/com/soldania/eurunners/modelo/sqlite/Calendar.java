/*
 * Persists one calendar entry through Sugar ORM, which maps each private field of this SugarRecord
 * subclass to a column and supplies save and the static listAll and find queries used elsewhere.
 * Every value, including time, distance and the heart and calorie figures, is kept as a String
 * with no parsing on write. getTime is the one accessor that reshapes its field, turning a
 * colon-separated time into display text, while getTimeReal returns the stored value.
 */
package com.soldania.eurunners.modelo.sqlite;

import com.orm.SugarRecord;

import java.util.StringTokenizer;

public class Calendar extends SugarRecord {
	 private String name;
	 private String date;
	 private String hour;
	 private String place;
	 private String time;
	 private String distance;

	 private String heart_freg;
	 private String kal;
	 private String heart_rythm;
	 private String comment;
	 private String training_plan; 
	 private String training_level;
	 

	 /**
	  * Stores each argument unchanged; nothing is validated or converted.
	  */
	 public Calendar(String name, String date, String hour, String place,
			String time, String distance, String heart_freg, String kal,
			String heart_rythm, String comment, String training_plan,
			String training_level) {
		super();
		this.name = name;
		this.date = date;
		this.hour = hour;
		this.place = place;
		this.time = time;
		this.distance = distance;
		this.heart_freg = heart_freg;
		this.kal = kal;
		this.heart_rythm = heart_rythm;
		this.comment = comment;
		this.training_plan = training_plan;
		this.training_level = training_level;
	}
	 /**
	  * Sugar ORM builds instances through this no-argument constructor when loading rows, and
	  * inicializarCalendar saves one made this way with every field null.
	  */
	 public Calendar() {
	 }
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	
	/**
	 * Splits the stored time on colons and labels the parts as hours, minutes and seconds,
	 * zero-padding minutes and seconds below 10 but never hours; "1:5:30" gives "1h 05m 30s " with
	 * a trailing space. An empty string yields "", and once a first token exists three numeric
	 * tokens are expected.
	 */
	public String getTime() {
			String out = "";
		StringTokenizer st = new StringTokenizer(time, ":");
		if(st.hasMoreTokens()){
			
				out = st.nextToken()+ "h ";
				String aux = st.nextToken();
				if( Integer.parseInt(aux)<10){
					out+="0";
				}
				out += aux+ "m ";
				 aux = st.nextToken();
				if( Integer.parseInt(aux)<10){
					out+="0";
				}
				out += aux + "s ";
				
			
		}
		return out;
	}
	public String getTimeReal(){
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getHeart_freg() {
		return heart_freg;
	}
	public void setHeart_freg(String heart_freg) {
		this.heart_freg = heart_freg;
	}
	public String getKal() {
		return kal;
	}
	public void setKal(String kal) {
		this.kal = kal;
	}
	public String getHeart_rythm() {
		return heart_rythm;
	}
	public void setHeart_rythm(String heart_rythm) {
		this.heart_rythm = heart_rythm;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getTraining_plan() {
		return training_plan;
	}
	public void setTraining_plan(String training_plan) {
		this.training_plan = training_plan;
	}
	public String getTraining_level() {
		return training_level;
	}
	public void setTraining_level(String training_level) {
		this.training_level = training_level;
	}
	 
	 
	 

}
