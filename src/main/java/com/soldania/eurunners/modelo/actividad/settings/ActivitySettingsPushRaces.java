/*
 * Edits four race notification switches (registration date, material pickup, race day and results)
 * for national or international races, chosen by the "nacional" extra. Each switch starts from the
 * first record that SqliteHelper.getNotifications returns for its Seccion name. Changes are
 * written into a map taken from getDbval. After the user confirms in a dialog, that map is sent
 * together with the device's Google Cloud Messaging registration id through
 * RestRegistro.deviceSubscrib. Once setSaved(true) has been called from outside, back navigation
 * returns to ActivitySettingsTipoCarrera with a saved flag instead of simply popping this screen.
 */
package com.soldania.eurunners.modelo.actividad.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.comun.ButtonConfirmStyle;
import com.soldania.eurunners.comun.Herramienta;
import com.soldania.eurunners.comun.Seccion;
import com.soldania.eurunners.modelo.gcm.RegistroGoogleCloudMessage;
import com.soldania.eurunners.modelo.rest.RestRegistro;
import com.soldania.eurunners.modelo.sqlite.SqliteHelper;

import java.util.HashMap;

public class ActivitySettingsPushRaces extends ActionBarActivity {

    private Herramienta herramienta;    
    /**
     * Stays false when the launch extras lack "nacional", which selects the international
     * sections.
     */
    private boolean nacional;
    private RestRegistro rest;
    private SqliteHelper sql;
    /**
     * Set only through setSaved; it decides which path onBackPressed takes.
     */
    private boolean saved=false;
    private AlertDialog dialog;
    /**
     * Keyed by Seccion names. It starts as whatever getDbval returns and is updated only for
     * switches the user toggles. The whole map, including untouched entries, is what gets sent on
     * confirm.
     */
    private HashMap<String, Boolean> tabla;
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_settings_push_races);

        herramienta = new Herramienta(this);
        herramienta.setFuenteDinBold((TextView)findViewById(R.id.textViewSettingsRaceTitle));
        herramienta.setFuenteDinRegular((TextView)findViewById(R.id.textViewSettingsInscriptionDate));
        herramienta.setFuenteDinRegular((TextView)findViewById(R.id.textViewSettingsMaterialDate));
        herramienta.setFuenteDinRegular((TextView)findViewById(R.id.textViewSettingsRaceDate));
        herramienta.setFuenteDinRegular((TextView)findViewById(R.id.textViewSettingsResults));
        herramienta.setFuenteDinBoldViewObj((Switch)findViewById(R.id.switchFechaInscrip));
        herramienta.setFuenteDinBoldViewObj((Switch)findViewById(R.id.SwitchFechaRetiro));
        herramienta.setFuenteDinBoldViewObj((Switch)findViewById(R.id.SwitchFechaCarrera));
        herramienta.setFuenteDinBoldViewObj((Switch)findViewById(R.id.SwitchResultadoCarrera));
        herramienta.setFuenteDinBoldViewObj((Button)findViewById(R.id.buttonAceptarRaces));
        
        rest = new RestRegistro();
        // RestRegistro is given this activity before any request is made.
        rest.setAct(this);
        
        sql=new SqliteHelper();
        tabla = sql.getDbval();
        
        // getExtras() is called without a null check, so the launching intent must carry an extras
        // bundle.
        if(getIntent().getExtras().containsKey("nacional")){
            nacional=getIntent().getExtras().getBoolean("nacional");
        }
        
        ImageView buttonBack = (ImageView) findViewById(R.id.imageViewBottonRegresar);
        buttonBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        ImageView buttonMenu = (ImageView) findViewById(R.id.imageViewBottonMenu);
        buttonMenu.setVisibility(View.GONE);
        
        ImageView buttonSettings = (ImageView) findViewById(R.id.imageViewBottonSettings);
        buttonSettings.setVisibility(View.GONE);
        
        sql=new SqliteHelper();
        // Switches are set from stored values before any listener is attached, so these
        // setChecked(true) calls do not write into tabla. A false value leaves the layout's own
        // default state. getNotifications must return at least one record for each name, because
        // element 0 is read directly.
        if(nacional){
            if(sql.getNotifications(Seccion.CARRERAS_NACIONALES_INSCRIPCION.name()).get(0).isValor()){
                Switch switchButtom = (Switch)findViewById(R.id.switchFechaInscrip);
                switchButtom.setChecked(true);
            }
            if(sql.getNotifications(Seccion.CARRERAS_NACIONALES_MATERIAL.name()).get(0).isValor()){
                Switch switchButtom = (Switch)findViewById(R.id.SwitchFechaRetiro);
                switchButtom.setChecked(true);
            }
            if(sql.getNotifications(Seccion.CARRERAS_NACIONALES_CARRERA.name()).get(0).isValor()){
                Switch switchButtom = (Switch)findViewById(R.id.SwitchFechaCarrera);
                switchButtom.setChecked(true);
            }
            if(sql.getNotifications(Seccion.RESULTADOS_NACIONALES.name()).get(0).isValor()){
                Switch switchButtom = (Switch)findViewById(R.id.SwitchResultadoCarrera);
                switchButtom.setChecked(true);
            }

            ((Switch)findViewById(R.id.switchFechaInscrip)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle overwrites the entry, so only the final state counts; for
                    // example, toggling on and then off stores false.
                    tabla.put(Seccion.CARRERAS_NACIONALES_INSCRIPCION.name(), isChecked);
                }
            });
            ((Switch)findViewById(R.id.SwitchFechaRetiro)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tabla.put(Seccion.CARRERAS_NACIONALES_MATERIAL.name(), isChecked);
                }
            });
            
            ((Switch)findViewById(R.id.SwitchFechaCarrera)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tabla.put(Seccion.CARRERAS_NACIONALES_CARRERA.name(), isChecked);
                }
            });
            
            ((Switch)findViewById(R.id.SwitchResultadoCarrera)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tabla.put(Seccion.RESULTADOS_NACIONALES.name(), isChecked);
                }
            });
            
        }else{
            // International branch. The same four switches are used with the international Seccion
            // names, and the load order differs from the national branch without changing which
            // switch maps to which kind of notice.
            if(sql.getNotifications(Seccion.CARRERAS_INTERNACIONALES_INSCRIPCION.name()).get(0).isValor()){
                Switch switchButtom = (Switch)findViewById(R.id.switchFechaInscrip);
                switchButtom.setChecked(true);
            }
            if(sql.getNotifications(Seccion.CARRERAS_INTERNACIONALES_CARRERA.name()).get(0).isValor()){
                Switch switchButtom = (Switch)findViewById(R.id.SwitchFechaCarrera);
                switchButtom.setChecked(true);
            }
            if(sql.getNotifications(Seccion.CARRERAS_INTERNACIONALES_MATERIAL.name()).get(0).isValor()){
                Switch switchButtom = (Switch)findViewById(R.id.SwitchFechaRetiro);
                switchButtom.setChecked(true);
            }
            if(sql.getNotifications(Seccion.RESULTADOS_INTERNACIONALES.name()).get(0).isValor()){
                Switch switchButtom = (Switch)findViewById(R.id.SwitchResultadoCarrera);
                switchButtom.setChecked(true);
            }
            
            ((Switch)findViewById(R.id.switchFechaInscrip)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tabla.put(Seccion.CARRERAS_INTERNACIONALES_INSCRIPCION.name(), isChecked);
                }
            });
            ((Switch)findViewById(R.id.SwitchFechaRetiro)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tabla.put(Seccion.CARRERAS_INTERNACIONALES_MATERIAL.name(), isChecked);
                }
            });
            
            ((Switch)findViewById(R.id.SwitchFechaCarrera)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tabla.put(Seccion.CARRERAS_INTERNACIONALES_CARRERA.name(), isChecked);
                }
            });
            
            ((Switch)findViewById(R.id.SwitchResultadoCarrera)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tabla.put(Seccion.RESULTADOS_INTERNACIONALES.name(), isChecked);
                }
            });
            
        }
        
        
        
        Button buttonAceptar = (Button)findViewById(R.id.buttonAceptarRaces);
        
        // Confirm flow: lock the orientation, show a confirmation dialog, and on accept send the
        // subscription.
        buttonAceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    
                        // Pins the current orientation so that a rotation while the dialog is open
                        // does not recreate the activity. Any value other than portrait is pinned
                        // as landscape, and nothing in this class releases the lock afterwards.
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }else{
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        
                        // setCancelable(false) means the dialog closes only through one of its two
                        // buttons.
                        dialog = new AlertDialog.Builder(getThis()).setMessage(getThis().getResources().getString(R.string.messageconfirm))
                        .setCancelable(false).setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface pDialog, int pId) {
                            
                                RegistroGoogleCloudMessage registro = new RegistroGoogleCloudMessage(getThis());
                                // The registration id is read through the GCM helper and passed
                                // with tabla and the literal 0 to deviceSubscrib. Whether the
                                // request succeeds is left to RestRegistro.
                                String uuid = registro.getRegistrationId(getApplicationContext());
                                
                                rest.deviceSubscrib(uuid,tabla,0);
                               
                            }
                        }).setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface pDialog, int pId) {
                                pDialog.dismiss();
                            }
                        }).show();
                        // Styling runs after show(), because the dialog's views, such as
                        // android.R.id.message, only exist once it has been shown.
                        ButtonConfirmStyle butonStyle = new ButtonConfirmStyle();
                        butonStyle.setStyleSettingsConfirm(dialog);
                        TextView tv = (TextView)dialog.findViewById(android.R.id.message);
                        herramienta.setFuenteDinBold(tv);
                    
                    }
                });
        
        
    }
    
    /**
     * Lets the anonymous listeners reach the activity, since this inside them refers to the
     * listener object.
     */
    public Activity getThis() {
        return this;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actividad_settings_push_c_nacional, pMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.linearLayout8) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    public void setSaved(boolean saved) {
        this.saved = saved;
    }
    
    @Override
    public void onBackPressed(){
        // When saved, it launches the race type screen with CLEAR_TOP and SINGLE_TOP. If an
        // instance is already in the task, the activities above it are cleared and that instance
        // gets the intent in onNewIntent, showing its saved bar; finish() then closes this screen.
        if (saved){
            Intent intent = new Intent(this, ActivitySettingsTipoCarrera.class);
            intent.putExtra("saved", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
