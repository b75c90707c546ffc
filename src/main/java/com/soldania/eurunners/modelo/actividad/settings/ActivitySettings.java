/*
 * Shows the top settings screen: a list filled from the settings_ops string array, where tapping a
 * row opens another screen chosen by its position. The shared header keeps only the back icon,
 * which runs the normal back navigation. When an intent carrying saved=true reaches an instance
 * that is already running, a confirmation bar is shown for about three seconds and then hidden by
 * a timer. onCreate never checks the launch intent for that flag; only onNewIntent does.
 */
package com.soldania.eurunners.modelo.actividad.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.soldania.eurunners.R;
import com.soldania.eurunners.modelo.actividad.settings.adaptador.AdaptadorListViewSettings;

public class ActivitySettings extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_settings);

        ListView lista = (ListView) findViewById(R.id.listViewSettings);
        // The adapter gets the inflater, this activity and the settings_ops entries, so row index
        // n is entry n of that array and is the value beginAct switches on.
        AdaptadorListViewSettings itemsAdapter = new AdaptadorListViewSettings(getLayoutInflater(),this,getResources().getStringArray(R.array.settings_ops));
        lista.setAdapter(itemsAdapter);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pPosition,
                    long id) {
                // Only the row position is used; the row id is ignored.
                beginAct(pPosition);
            }
        });

        ImageView buttonBack = (ImageView) findViewById(R.id.imageViewBottonRegresar);
        buttonBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        ImageView buttonMenu = (ImageView) findViewById(R.id.imageViewBottonMenu);
        // The menu and settings icons of the shared header are hidden here, leaving back as the
        // only header action.
        buttonMenu.setVisibility(View.GONE);
        
        ImageView buttonSettings = (ImageView) findViewById(R.id.imageViewBottonSettings);
        buttonSettings.setVisibility(View.GONE);
    }

    /**
     * Maps a row position to a screen: 0 opens the race type screen, 1 and 2 both open
     * ActivityNews and differ only in the "noticia" extra (true for 1, false for 2), and 3 opens
     * ActivityMotivation. Any other position leaves inten null, so nothing starts; for example, a
     * fifth entry in settings_ops would do nothing when tapped.
     */
    public void beginAct(int pSelected){

        Intent inten = null;

        switch (pSelected) {
        case 0:
            inten = new Intent(this,ActivitySettingsTipoCarrera.class);
            break;
        case 1:
            inten = new Intent(this,ActivityNews.class);
            inten.putExtra("noticia", true);
            break;
        case 2:
            inten = new Intent(this,ActivityNews.class);
            inten.putExtra("noticia", false);
            break;
        case 3:
            inten = new Intent(this,ActivityMotivation.class);
            break;
        default:
            break;
        }
       
        if(inten!=null){
            startActivity(inten);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs only when an existing instance is handed a new intent, for example one started with
        // FLAG_ACTIVITY_SINGLE_TOP, not on first creation.
        hideShowSuccesSave(intent);
    }
    
    public void hideShowSuccesSave(Intent intent){
        // The null check guards intents with no extras, and getBoolean returns false when "saved"
        // is absent, so the bar only appears for an explicit true.
        if(intent.getExtras()!=null&&intent.getExtras().getBoolean("saved")) {
            LinearLayout topBar = (LinearLayout) findViewById(R.id.linearLayoutSettingsBot);
            topBar.setVisibility(View.VISIBLE);
            
            // Total 3000 ms with 1000 ms ticks; onTick does nothing, so the only effect is hiding
            // the bar in onFinish about three seconds later. Each save starts its own timer, so a
            // second save within three seconds is hidden early by the first timer.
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

    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actividad_settings, pMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // An item with this id is consumed without any action; every other item goes to the
        // default handling.
        if (id == R.id.linearLayout8) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }    
    
}
