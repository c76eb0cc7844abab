/*
 * Reads a bundled raw text resource line by line, splits each pipe-separated record and adds the
 * percentage by which the fifth field differs from the fourth. Each record plus its percentage is
 * collected into one text that is then written to a private file named config.txt.
 */
package driver.cab.com;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import driver.cab.com.ui.CommonActivity;
import driver.cab.com.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FilerReaderActivty extends CommonActivity {
    TextView fileReader;

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the application's current activity each time it comes to the
        // front.
        MyApplication.setCurrentActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_reader);
        if (!Utils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fileReader = findViewById(R.id.readFileData);
        String result = "";
        try {
            InputStream is = getResources().openRawResource(R.raw.dbvsgoogle);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String record = br.readLine();
            while (record != null) {
                // Each record is pipe separated; fields 3 and 4 hold the stored and the Google value
                String[] recordArray = record.split("\\|");
                double recordValue = Double.parseDouble(recordArray[3]);
                double GoogleValue = Double.parseDouble(recordArray[4]);
                // Relative difference against the stored value, for example stored 10 and Google
                // 12 give (12 - 10) * 100 / 10 = 20; a stored value of 0 yields an infinite or NaN
                // percentage.
                double per = (GoogleValue - recordValue) * 100.0 / recordValue;
                result = result + record + "   >>>" + Utils.roundTwoDigits(per) + "%\n";
                record = br.readLine();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even after an IOException, so the records gathered before the failure are still
        // written.
        writeToFile(result, this);


    }


    private void writeToFile(String data, Context context) {
        try {
            // MODE_PRIVATE replaces any earlier contents of config.txt instead of appending.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("config.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
            e.printStackTrace();
        }
    }
}
