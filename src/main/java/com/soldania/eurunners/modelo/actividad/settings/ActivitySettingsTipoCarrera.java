/*
 * Lists the race types from the tipocarrera string array and opens the notification switches
 * screen, with row 0 meaning national and row 1 meaning international. It reuses the
 * activity_settings layout, so it has the same header icons and the same confirmation bar as the
 * top settings screen. When a relaunch intent carries saved=true, that bar is shown for about
 * three seconds.
 */
package com.soldania.eurunners.modelo.actividad.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.modelo.actividad.settings.adaptador.AdaptadorListViewSettingsRaces;

public class ActivitySettingsTipoCarrera extends Activity {
    
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_settings);
        
        ListView listView = (ListView) findViewById(R.id.listViewSettings);
        
        // Row positions follow the order of the tipocarrera array, which is the index begAct
        // checks.
        AdaptadorListViewSettingsRaces adp = new AdaptadorListViewSettingsRaces(getLayoutInflater(),this,getResources().getStringArray(R.array.tipocarrera));
        listView.setAdapter(adp);
        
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
        
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pPosition,
                    long id) {
                begAct(pPosition);
            }
        });
    }
    
    /**
     * Only positions 0 and 1 add "nacional"; any other position starts the screen without that
     * extra and without an extras bundle.
     */
    public void begAct(int position){
        Intent intent = new Intent(getApplicationContext(),ActivitySettingsPushRaces.class);
        if(position==0) intent.putExtra("nacional", true);
        if(position==1) intent.putExtra("nacional", false);
        startActivity(intent);
    }
    
    @Override
    public void onBackPressed(){
        // Plain back navigation; the saved-flag redirect lives in
        // ActivitySettingsPushRaces.onBackPressed.
        super.onBackPressed();
    }

    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when ActivitySettingsPushRaces relaunches this activity with CLEAR_TOP and
        // SINGLE_TOP and saved=true.
        hideShowSuccesSave(intent);
    }
    
    public void hideShowSuccesSave(Intent intent){
        // No extras, or a missing key, counts as not saved.
        if(intent.getExtras()!=null&&intent.getExtras().getBoolean("saved")) {
            LinearLayout topBar = (LinearLayout) findViewById(R.id.linearLayoutSettingsBot);
            topBar.setVisibility(View.VISIBLE);
            
            // 3000 ms in total with empty 1000 ms ticks, so the bar hides once, about three
            // seconds after it is shown. Overlapping saves each start their own timer.
            CountDownTimer mTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {}
                
                @Override
                public void onFinish() {
                    LinearLayout topBar = (LinearLayout) findViewById(R.id.linearLayoutSettingsBot);
                    topBar.setVisibility(View.GONE);
                }
            };
            
            mTimer.start();
        }
    }

}
