/*
 * Shows two dice faces and rerolls them on demand, with a two-second loading pause before the new
 * faces appear. Each face value is kept in a field and drawn by setZar1 or setZar2, which also
 * store the value. The fields are written to the instance-state bundle and read back, so the faces
 * survive the activity being recreated, for example on rotation. The options menu opens the about
 * screen.
 */
package net.welnetro.zaria;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Current faces, 1 to 6 once onCreate has run; these values are what gets saved and restored.
     */
    private int sZari1;
    private int sZari2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null bundle means the activity is being recreated, so the saved faces are shown.
        // Otherwise fresh random faces are drawn. A missing key makes getInt return 0, which
        // changes no image.
        if (savedInstanceState != null) {

            sZari1 = savedInstanceState.getInt("STATE_ZARI_1");
            sZari2 = savedInstanceState.getInt("STATE_ZARI_2");
            setZar1(sZari1);
            setZar2(sZari2);
        } else {
            Random rand = new Random();

            setZar1(rand.nextInt(6) + 1);
            setZar2(rand.nextInt(6) + 1);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These keys must match the ones read in onCreate and onRestoreInstanceState.
        savedInstanceState.putInt("STATE_ZARI_1", sZari1);
        savedInstanceState.putInt("STATE_ZARI_2", sZari2);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onStart and reapplies the same faces that onCreate already set from this
        // bundle.
        sZari1 = savedInstanceState.getInt("STATE_ZARI_1");
        sZari2 = savedInstanceState.getInt("STATE_ZARI_2");
        setZar1(sZari1);
        setZar2(sZari2);
    }

    /**
     * Takes a View so it can act as a click handler; it starts the two-second roll animation.
     */
    public void mpeglerista(View view) {
        Random rand = new Random();
        // Both values are drawn and kept now, before the delay, so the runnable and a recreate show
        // exactly these faces; nextInt(6) gives 0..5, so adding 1 yields 1..6.
        final int z1 = rand.nextInt(6) + 1;
        final int z2 = rand.nextInt(6) + 1;
        sZari1 = z1;
        sZari2 = z2;

        findViewById(R.id.loading).setVisibility(View.VISIBLE);

        findViewById(R.id.zari_1).setVisibility(View.GONE);
        findViewById(R.id.zari_2).setVisibility(View.GONE);
        // INVISIBLE keeps the button's space in the layout but stops further taps until the
        // runnable shows it again. GONE collapses the dice images.
        findViewById(R.id.button).setVisibility(View.INVISIBLE);

        // The Handler posts to the current thread's looper, so run executes on the UI thread after
        // 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.loading).setVisibility(View.GONE);

                findViewById(R.id.zari_1).setVisibility(View.VISIBLE);
                setZar1(z1);
                findViewById(R.id.zari_2).setVisibility(View.VISIBLE);
                setZar2(z2);
                findViewById(R.id.button).setVisibility(View.VISIBLE);

            }
        }, 2000);
    }

    private void setZar1(int z1) {
        ImageView theImage_1 = (ImageView) findViewById(R.id.zari_1);
        // A value outside 1 to 6 leaves the image as it was, but the value is still stored in the
        // field below.
        if (z1 == 1) {
            theImage_1.setImageResource(R.drawable.zari_1);
        } else if (z1 == 2) {
            theImage_1.setImageResource(R.drawable.zari_2);
        } else if (z1 == 3) {
            theImage_1.setImageResource(R.drawable.zari_3);
        } else if (z1 == 4) {
            theImage_1.setImageResource(R.drawable.zari_4);
        } else if (z1 == 5) {
            theImage_1.setImageResource(R.drawable.zari_5);
        } else if (z1 == 6) {
            theImage_1.setImageResource(R.drawable.zari_6);
        }
        sZari1=z1;
    }

    private void setZar2(int z2) {
        ImageView theImage_2 = (ImageView) findViewById(R.id.zari_2);
        if (z2 == 1) {
            theImage_2.setImageResource(R.drawable.zari_1);
        } else if (z2 == 2) {
            theImage_2.setImageResource(R.drawable.zari_2);
        } else if (z2 == 3) {
            theImage_2.setImageResource(R.drawable.zari_3);
        } else if (z2 == 4) {
            theImage_2.setImageResource(R.drawable.zari_4);
        } else if (z2 == 5) {
            theImage_2.setImageResource(R.drawable.zari_5);
        } else if (z2 == 6) {
            theImage_2.setImageResource(R.drawable.zari_6);
        }
        sZari2=z2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.about:
                // Only the about item is handled here; any other id goes to the superclass.
                startActivity(new Intent(this, AboutActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
