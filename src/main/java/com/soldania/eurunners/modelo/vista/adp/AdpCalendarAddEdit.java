/*
 * Builds and backs the form for adding or editing one training-calendar entry on a given day, then
 * saves it. getView must run first: it inflates the layout, binds every widget to a field, wires
 * the spinners, pickers and list dialogs, and fills the form if a stored Calendar row has the same
 * date. The listeners write the user's choices into shared fields: planLevel, timeAux, distance,
 * time and the initial picker values. saveUpdate later reads those fields and the widget texts,
 * checks them, and writes either the row loaded for that date or a new Calendar.
 */
package com.soldania.eurunners.modelo.vista.adp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.ButtonConfirmStyle;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.modelo.actividad.ActividadMain;
import com.soldania.eurunners.modelo.adaptador.spn.AdaptadorDialogCustom;
import com.soldania.eurunners.modelo.adaptador.spn.AdaptadorSpinnerCalendarTraingLevel;
import com.soldania.eurunners.modelo.rest.RestBee2;
import com.soldania.eurunners.modelo.sqlite.Calendar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ikovac.timepickerwithseconds.view.MyTimePickerDialog;
import com.ikovac.timepickerwithseconds.view.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class AdpCalendarAddEdit {
	private Activity actividad;
	private Herramienta herramienta;
	private RestBee2 rest;	
	
	/**
	 * The entry being edited. getView sets it when a stored row matches the date, and saveUpdate
	 * replaces it with a new Calendar when none did.
	 */
	public Calendar cal = null;
	
	/**
	 * True once getView finds a stored entry for the same date, so saveUpdate reuses cal instead
	 * of creating one.
	 */
	private boolean modifica=false;
	
	/**
	 * Labels for the distance dialog, filled in getView as "1 Km." through "55 Km."; index i shows
	 * i+1 kilometres.
	 */
	private String[] kms = new String[55];
	
	LinearLayout linearLayoutCalendarTraining;
	EditText editText_training_diary_name
	, editText_training_diary_place
	, editText_training_diary_freg_card
	, editText_training_diary_cal
	, editText_training_diary_card_rythm
	, editText_training_diary_comment 
	, editText_calendar_add_time;
	
	String dateTrue;
	TextView textView_calendar_add_date_time
	, textView_calendar_add_time_hour
	, textView_calendar_add_time 
	, textView_calendar_add_distance;
	
	private Spinner spinnerCalendarPlanType;
	private Spinner spinnerCalendarPlanLevel;
	
	/**
	 * Chosen duration in minutes, set by the duration list dialog; saveUpdate does not read it.
	 */
	private Integer time=15;
	/**
	 * Chosen distance in whole kilometres, one more than the tapped index in the distance dialog.
	 */
	private Integer distance=1;
	private List<String> indices=new ArrayList<String>();
	
	private JsonObject obj=null;
	/**
	 * Names of the chosen plan and level, written by the two spinner listeners; saveUpdate refuses
	 * to save while either is blank.
	 */
	private PlanLevel planLevel;
	/**
	 * "---" means no stored level; when it holds a saved level name, the type spinner listener
	 * preselects that level in the level spinner.
	 */
	String level="---";
	private TimePickerDialog timePicker;
	/**
	 * Duration as unpadded hours:minutes:seconds, the form saveUpdate stores through setTime.
	 */
	private String timeAux="";
	
	/**
	 * Starting values for the seconds-capable duration picker; each pick updates them, and so does
	 * a stored entry, so the picker reopens on the last value.
	 */
	int initialHour=00;
	int initialMinute=00;
	int initialSecond=00;
	
	private class PlanLevel{
		String plan="";
		String level="";
		public PlanLevel() {
			
		}
	}
	
	/**
	 * Returns the inflated form, with its state held in this object's fields. The REST helper gets
	 * the view right after inflation. Before the date lookup, the Calendar rows are all read so a
	 * matching one can fill the form. The edit flag is then stored on the save button and the
	 * DIN-Bold font is applied to each text widget.
	 */
	public View getView(LayoutInflater inflater, String date, final Activity act) {
		this.planLevel=new PlanLevel();
		this.actividad=act;
		this.herramienta=new Herramienta(act);
		
		// Each call adds 55 more entries to indices, while kms is overwritten in place.
		for (int i = 0; i < kms.length; i++) {
			kms[i]=((i+1)+" Km.");
			indices.add(i+"");
		}
		
		
		String font1="fonts/DIN-Bold_0.otf";
		dateTrue=date;
		View v;
		rest=new RestBee2((ActividadMain) act);
		v=inflater.inflate(R.layout.eurunner_calendario_add, null);
		rest.getPlanCalendarTrainig(v);
		Date d=null;
		Date d1 = null;
		TextView textViewCalendarAddMainTitle
		, textViewCalendarAddMainSubTitle;
		textViewCalendarAddMainTitle=(TextView)v.findViewById(R.id.textViewCalendarAddMainTitle);
		textViewCalendarAddMainSubTitle=(TextView)v.findViewById(R.id.textViewCalendarAddMainSubTitle);
		
		linearLayoutCalendarTraining=(LinearLayout)v.findViewById(R.id.linearLayoutCalendarTraining);
		
		editText_training_diary_name=(EditText) v.findViewById(R.id.editText_training_diary_name);
		editText_training_diary_place=(EditText) v.findViewById(R.id.editText_training_diary_place);
		editText_training_diary_freg_card=(EditText) v.findViewById(R.id.editText_training_diary_freg_card);
		editText_training_diary_cal=(EditText) v.findViewById(R.id.editText_training_diary_cal);
		editText_training_diary_card_rythm=(EditText) v.findViewById(R.id.editText_training_diary_card_rythm);
		editText_training_diary_comment=(EditText) v.findViewById(R.id.editText_training_diary_comment);
		editText_calendar_add_time=(EditText) v.findViewById(R.id.editText_calendar_add_time);
		textView_calendar_add_date_time=(TextView) v.findViewById(R.id.textView_calendar_add_date_time);
		textView_calendar_add_time_hour=(TextView) v.findViewById(R.id.textView_calendar_add_time_hour);
		textView_calendar_add_time=(TextView) v.findViewById(R.id.textView_calendar_add_time);
		textView_calendar_add_distance=(TextView) v.findViewById(R.id.textView_calendar_add_distance);
		spinnerCalendarPlanType=(Spinner) v.findViewById(R.id.spinnerCalendarPlanType);
		spinnerCalendarPlanLevel=(Spinner) v.findViewById(R.id.spinnerCalendarPlanLevel);
		TextView textViewTrainingCalendarPlanName
		, textViewTrainingCalendarAddName
		, textViewTrainingCalendarAddMainDate
		, textViewTrainingCalendarAddMainHour
		, textViewTrainingCalendarAddMainPlace
		, textViewTrainingCalendarAddMainTime
		, textViewTrainingCalendarAddMainDistance
		, textViewTrainingCalendarAddHeartFreq
		, textViewTrainingCalendarAddCals
		, textViewTrainingCalendarAddHeartRythm
		, textViewTrainingCalendarPlanLevel
		, textViewTrainingCalendarAddComment;
		textViewTrainingCalendarPlanName=(TextView) v.findViewById(R.id.textViewTrainingCalendarPlanName);
		textViewTrainingCalendarAddName=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddName);
		textViewTrainingCalendarAddMainDate=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddMainDate);
		textViewTrainingCalendarAddMainHour=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddMainHour);
		textViewTrainingCalendarAddMainPlace=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddMainPlace);
		textViewTrainingCalendarAddMainTime=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddMainTime);
		textViewTrainingCalendarAddMainDistance=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddMainDistance);
		textViewTrainingCalendarAddHeartFreq=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddHeartFreq);
		textViewTrainingCalendarAddCals=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddCals);
		textViewTrainingCalendarAddHeartRythm=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddHeartRythm);
		textViewTrainingCalendarPlanLevel=(TextView) v.findViewById(R.id.textViewTrainingCalendarPlanLevel);
		textViewTrainingCalendarAddComment=(TextView) v.findViewById(R.id.textViewTrainingCalendarAddComment);
		ImageView timeButton=(ImageView) v.findViewById(R.id.timeButton);
		Button buttonAddCalendarEntry=(Button) v.findViewById(R.id.buttonAddCalendarEntry);
		// Reads every stored entry; the loop below picks the one whose date matches.
		List<Calendar> listCal=Calendar.listAll(Calendar.class);
		
		SimpleDateFormat inputSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",new Locale("es"));
		
		// date arrives as yyyy-MM-dd and is shown as dd-MM-yyyy
		StringTokenizer tokenizer=new StringTokenizer(date, "-");
		
		// The date must have at least three hyphen-separated parts, or nextToken throws
		// NoSuchElementException.
		String year=tokenizer.nextToken();
		
		String month=tokenizer.nextToken();
		
		String day=tokenizer.nextToken();
		
		String dayEs=day+"-"+month+"-"+year;
		textView_calendar_add_date_time.setText(""+dayEs);
		textView_calendar_add_time.setText("---");
		textView_calendar_add_distance.setText("---");
		
		spinnerCalendarPlanType.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// Only item views that carry a JSON tag represent a plan. An untagged item hides
				// the training section, and obj and the level list stay as they were.
				if (view.getTag()!=null) {
					linearLayoutCalendarTraining.setVisibility(View.VISIBLE);	
					obj=(JsonObject) view.getTag();
					AdaptadorSpinnerCalendarTraingLevel adp=new AdaptadorSpinnerCalendarTraingLevel(getActividad(), R.layout.eurunner_spinner_training_calendar, obj);
					spinnerCalendarPlanLevel.setAdapter(adp);
					// The level spinner keeps the selected plan object as its tag, so its listener
					// can map a position back to the plan's "plan" array.
					spinnerCalendarPlanLevel.setTag(obj);
					if (!level.equals("---")) {
						int spinnerPosition = adp.getPosition(level);
						spinnerCalendarPlanLevel.setSelection(spinnerPosition);
					}
					if (spinnerCalendarPlanType.getTag()!=null) {
		    			JsonObject objAux=(JsonObject) spinnerCalendarPlanType.getTag();
						JsonArray array=objAux.getAsJsonObject("data").getAsJsonArray("results");
						// Spinner position pos maps to entry pos-1 of data.results, so position 1
						// reads the first result.
						JsonObject plan= array.get(pos-1).getAsJsonObject();
						planLevel.plan=plan.get("name").getAsString();
		    		}
				}else{
					linearLayoutCalendarTraining.setVisibility(View.GONE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		spinnerCalendarPlanLevel.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (spinnerCalendarPlanLevel.getTag()!=null) {
					JsonObject obj=(JsonObject) spinnerCalendarPlanLevel.getTag();
					JsonArray array=obj.getAsJsonArray("plan");
					// The level name comes from the same index in the "plan" array that fed the
					// level adapter, so position 0 is the first element.
					planLevel.level=array.get(position).getAsJsonObject().getAsJsonPrimitive("name").getAsString();
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		textViewCalendarAddMainTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				((ActividadMain)getActividad()).getVista().getTrainingCalendar();
			}
		});
		textView_calendar_add_distance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				final AlertDialog dialog = new AlertDialog.Builder(getActividad())
			    .setTitle(R.string.eu_training_calendar_popup)
			    .setItems(getKms(), new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			        	((TextView)v)
			        	.setText(((which+1)+" Km."));
			        	// Index 0 shows "1 Km." and sets distance to 1, index 54 gives 55.
			        	distance=(which+1);
			        }
			    }).show();
				
				List<String> itemList=new ArrayList<String>();
		        String[] itemArray=getKms();
		        for (int i = 0; i < itemArray.length; i++) {
		            itemList.add(itemArray[i]);
		        }
				
		        // After show, the dialog's list gets the custom adapter over the same labels, so
		        // each position still matches the index the setItems listener receives.
		        AdaptadorDialogCustom adp=new AdaptadorDialogCustom(getActividad(), R.layout.eurunner_dialog_custom, itemList);
		        dialog.getListView().setAdapter(adp);
				//Title
				int alertTitleId = ActividadMain.actividadMain.getResources().getIdentifier("alertTitle", "id", "android"); // use this to get the alert dialog title
				TextView textView = (TextView) dialog.findViewById(alertTitleId);
				textView.setTypeface(Typeface.createFromAsset(actividad.getAssets(), "fonts/DIN-Regular_0.otf"));
				ButtonConfirmStyle butonStyle=new ButtonConfirmStyle();
				// Applies the shared confirm-button style to the distance dialog; the duration
				// dialog below does not get this call.
				butonStyle.setStyleSettingsConfirm(dialog);
			}
		});
		
		editText_calendar_add_time.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int action = event.getAction();
				// Opening the picker only on ACTION_UP gives one dialog per tap rather than one
				// per touch event.
				if (action==MotionEvent.ACTION_UP) {
					java.util.Calendar mcurrentTime = java.util.Calendar.getInstance();
			    	int hour = mcurrentTime.get(java.util.Calendar.HOUR_OF_DAY);
			    	int minute = mcurrentTime.get(java.util.Calendar.MINUTE);
			    	int seconds = mcurrentTime.get(java.util.Calendar.SECOND);
					// The picker opens on initialHour, initialMinute and initialSecond in 24-hour
					// mode. The current-time values read above are not passed to it.
					MyTimePickerDialog mTimePicker = new MyTimePickerDialog(actividad, new MyTimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds) {
							String zerom="";
							if (minute<10) {
								zerom="0";
							}
							String zeros="";
							if (seconds<10) {
								zeros="0";
							}
							// Minutes and seconds are padded to two digits and hours are not, so
							// 1:5:7 shows as "1h 05m 07s". The check in saveUpdate compares
							// against this text, so "0h 00m 00s" is rejected as no duration.
							editText_calendar_add_time.setText(""+hourOfDay+"h "+zerom+""+minute+"m "+zeros+""+seconds+"s");
							// Stored unpadded, so the same pick gives timeAux "1:5:7".
							timeAux=""+hourOfDay+":"+minute+":"+seconds;
							
							initialHour=hourOfDay;
					        initialMinute=minute;
					        initialSecond=seconds;
						}
					}, initialHour, initialMinute, initialSecond, true);
					mTimePicker.show();
				}
		    	// Returning false leaves the touch to the EditText's normal handling.
		    	return false;
			}
		});
		textView_calendar_add_time.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View view) {
				final AlertDialog dialog = new AlertDialog.Builder(getActividad())
			    .setTitle(R.string.eu_training_calendar_popup)
			    .setItems(R.array.training_calendar_time, new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			           // The labels are read again from the same resource, so which indexes the
			           // list that was shown.
			           String[] items = getActividad().getResources().getStringArray(R.array.training_calendar_time);
			           ((TextView)view).setText(items[which]);
			           // time is kept in minutes
			           int valTime=0;
			           // A label such as "30 min" gives 30. A label with "hr" is multiplied by 60,
			           // so "2 hr" gives 120. A label with neither marker leaves time at 0.
			           if (items[which].contains("min")) {
			        	   valTime=Integer.parseInt(items[which].replaceAll("min", "").trim());
					   }
					   if (items[which].contains("hr")) {
						   valTime=60*Integer.parseInt(items[which].replaceAll("hr", "").trim());
					   }
			           time=valTime;
			        }
			    }).show();
				
				List<String> itemList=new ArrayList<String>();
		        String[] itemArray=getActividad().getResources().getStringArray(R.array.training_calendar_time);
		        for (int i = 0; i < itemArray.length; i++) {
		            itemList.add(itemArray[i]);
		        }
				
		        AdaptadorDialogCustom adp=new AdaptadorDialogCustom(getActividad(), R.layout.eurunner_dialog_custom, itemList);
		        dialog.getListView().setAdapter(adp);
				//Title
				int alertTitleId = ActividadMain.actividadMain.getResources().getIdentifier("alertTitle", "id", "android"); // use this to get the alert dialog title
				TextView textView = (TextView) dialog.findViewById(alertTitleId);
				textView.setTypeface(Typeface.createFromAsset(actividad.getAssets(), "fonts/DIN-Regular_0.otf"));
				
			}
		});
		editText_training_diary_cal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			}
		});
		// The clock-time picker opens at 10:10 in 12-hour mode, but getCurrentHour returns 0–23,
		// so the text is 24-hour style, for example "14:05".
		timePicker = new TimePickerDialog(actividad, new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
				String cero="";
				// Pads only the minutes, so 9:05 shows as "9:05".
				if (view.getCurrentMinute()<10) {
					cero="0";
				}
				textView_calendar_add_time_hour.setText(view.getCurrentHour()+":"+cero+""+view.getCurrentMinute());
			}
		}, 10, 10, false);
		timeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				timePicker.show();
			}
		});
		
		try {
			// If the given date cannot be parsed, d stays null and no stored entry can match, so
			// the form stays in add mode.
			d=inputSimpleDateFormat.parse(date);
		} catch (ParseException e) {
			
		}
		// fill the form from a saved entry with the same date
		for (Calendar calendar : listCal) {
			try {
				// An entry whose stored date fails to parse is skipped instead of stopping the
				// loop.
				d1=inputSimpleDateFormat.parse(calendar.getDate());
			} catch (ParseException e) {
				d1=null;
			} 
			// If several entries share the date, each one overwrites the form in turn, so the last
			// in listAll order ends up in cal.
			if (d!=null && d1!=null && d.equals(d1)) {
				modifica=true;
				cal=calendar;
				editText_training_diary_name.setText(calendar.getName()+"");
				editText_training_diary_place.setText(""+calendar.getPlace());
				editText_training_diary_freg_card.setText(""+calendar.getHeart_freg());
				editText_training_diary_cal.setText(""+calendar.getKal());
				editText_training_diary_card_rythm.setText(""+calendar.getHeart_rythm());
				editText_training_diary_comment.setText(""+calendar.getComment());
				textView_calendar_add_date_time.setText(""+dayEs);
				textView_calendar_add_time_hour.setText(""+calendar.getHour());
				editText_calendar_add_time.setText(""+calendar.getTime());
				textView_calendar_add_distance.setText(""+calendar.getDistance());
				timeAux=calendar.getTimeReal();
				// A non-empty stored time must have three colon-separated integers, or nextToken
				// or parseInt throws. An empty one keeps the picker at 0:0:0.
				StringTokenizer st=new StringTokenizer(calendar.getTimeReal(), ":");
				if(st.hasMoreTokens()) {
					initialHour=Integer.parseInt(st.nextToken());
			        initialMinute=Integer.parseInt(st.nextToken());
			        initialSecond=Integer.parseInt(st.nextToken());
				}
				
				// The saved plan goes to the REST helper and the saved level to level, which the
				// type spinner listener uses to preselect the level when plans arrive.
				rest.plan=calendar.getTraining_plan();
				level=calendar.getTraining_level();
				
				System.out.println(calendar.getTraining_plan());
			}
			
		}
		// Passes the edit flag to the save button as its tag, true when an existing entry was
		// loaded.
		buttonAddCalendarEntry.setTag(modifica);
		herramienta.setFuenteView(textViewCalendarAddMainSubTitle, font1);
		herramienta.setFuenteView(textViewCalendarAddMainTitle, font1);
		herramienta.setFuenteView(editText_training_diary_name, font1);
		herramienta.setFuenteView(editText_training_diary_place, font1);
		herramienta.setFuenteView(editText_training_diary_freg_card, font1);
		herramienta.setFuenteView(editText_training_diary_cal, font1);
		herramienta.setFuenteView(editText_training_diary_card_rythm, font1);
		herramienta.setFuenteView(editText_training_diary_comment, font1);
		herramienta.setFuenteView(editText_calendar_add_time, font1);
		herramienta.setFuenteView(textView_calendar_add_date_time, font1);
		herramienta.setFuenteView(textView_calendar_add_time_hour, font1);
		herramienta.setFuenteView(textView_calendar_add_time, font1);
		herramienta.setFuenteView(textView_calendar_add_distance, font1);
		herramienta.setFuenteView(textViewTrainingCalendarPlanName, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddName, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddMainDate, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddMainHour, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddMainPlace, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddMainTime, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddMainDistance, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddHeartFreq, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddCals, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddHeartRythm, font1);
		herramienta.setFuenteView(textViewTrainingCalendarPlanLevel, font1);
		herramienta.setFuenteView(textViewTrainingCalendarAddComment, font1);
		herramienta.setFuenteView(buttonAddCalendarEntry, font1);
		return v;
	}
	
	/**
	 * Needs getView to have run, since it reads the bound widgets and planLevel. Returns false
	 * without saving when a required field is missing, and true after save. Name and both heart
	 * fields may be empty.
	 */
	public  boolean saveUpdate() {
		boolean operacionesSave;
		if (!modifica) {
			// In add mode a new Calendar replaces whatever cal held. In edit mode the loaded entry
			// is updated in place.
			cal= new Calendar();
		}
		if (editText_training_diary_place.getText().toString().equals("")
			|| editText_training_diary_cal.getText().toString().equals("") 
			|| editText_training_diary_comment.getText().toString().equals("") 
			|| textView_calendar_add_date_time.getText().toString().equals("") 
			|| textView_calendar_add_time_hour.getText().toString().equals("") 
			|| editText_calendar_add_time.getText().toString().equals("")
			|| editText_calendar_add_time.getText().toString().equals("0h 00m 00s") 
			|| textView_calendar_add_distance.getText().toString().equals("---")
			|| planLevel.plan.trim().equals("")
			|| planLevel.level.trim().equals("") ) {
			operacionesSave=false;
		}else{
			cal.setName(editText_training_diary_name.getText().toString());
			cal.setPlace(editText_training_diary_place.getText().toString());
			cal.setHeart_freg(editText_training_diary_freg_card.getText().toString());
			cal.setKal(editText_training_diary_cal.getText().toString()); 
			cal.setHeart_rythm(editText_training_diary_card_rythm.getText().toString());
			cal.setComment(editText_training_diary_comment.getText().toString());
			// Stores the date in its original yyyy-MM-dd form, the format getView parses when
			// matching entries.
			cal.setDate(dateTrue);
			cal.setHour(textView_calendar_add_time_hour.getText().toString());
			// Saves timeAux, the unpadded h:m:s value, rather than the padded text shown in the
			// field.
			cal.setTime(timeAux);
			cal.setDistance(textView_calendar_add_distance.getText().toString());
			cal.setTraining_level(planLevel.level);
			cal.setTraining_plan(planLevel.plan);
			cal.save();
			operacionesSave=true;
		}
		return operacionesSave;
	}

	public Activity getActividad() {
		return actividad;
	}

	/**
	 * Returns the shared array itself, so callers see and can alter the labels the distance dialog
	 * uses.
	 */
	public String[] getKms() {
		return kms;
	}
}
