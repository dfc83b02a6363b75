/*
 * Lets the user pick a video file, then downloads an English subtitle for it and saves it beside
 * the video. A button opens the file selector. onActivityResult takes the chosen File, checks
 * connectivity, and builds the .srt name and an MD5 hash of the file's first and last 64 KB. It
 * then starts GetSubtitle with those values. GetSubtitle fetches the subtitle over HTTP in the
 * background and, back on the UI thread, writes it through writeSubtitleToFile and reports the
 * outcome in a toast.
 */
package com.daltatix.subtitledownloader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.apache.commons.lang3.ArrayUtils;

public class MainActivity extends Activity
{

    private static final int REQUEST_CODE = 1;
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private Button selectButton;
    /**
     * Starting folder handed to the file selector through buildIntent.
     */
    private String initialDirectory = "/sdcard";
    private static final String userAgent = "SubDB/1.0";
    private static final String API = "http://api.thesubdb.com/?action=download";
    private static final String language = "&language=en";
    /**
     * Set in onActivityResult before GetSubtitle starts, because onPreExecute reads it for the
     * progress message.
     */
    private static String srtFileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The layout must contain the button and adView ids, otherwise findViewById returns null
        // and the following calls throw.
        selectButton = findViewById(R.id.button);
        selectButton.setOnClickListener(onClickListener);

        NativeExpressAdView adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

    }

    private final View.OnClickListener onClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // REQUEST_CODE lets onActivityResult recognise the selector's reply among other
            // results.
            startActivityForResult(buildIntent(), REQUEST_CODE);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply to any other request is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            // The selector must return the chosen File as a serializable extra under the key
            // "file".
            File result = (File) data.getSerializableExtra("file");
            if (isInternetConnectionAvailable())
            {
                try
                {
                    // The subtitle takes the video's base name, so "movie.mkv" becomes
                    // "movie.srt".
                    String filename = getFileNameWithoutExtension(result.getName()) + ".srt";
                    srtFileName = filename;
                    String hash = calculateHash(result.getAbsolutePath());
                    // Parameter order is fixed, because doInBackground reads the hash, the parent
                    // folder and then the file name by index.
                    new GetSubtitle().execute(hash, result.getParent(), filename);
                } catch (Exception e)
                {
                    // Any exception from naming or hashing ends up here, such as a file that
                    // cannot be opened.
                    Toast.makeText(getApplicationContext(), "Could not read the selected file.", Toast.LENGTH_LONG).show();
                }
            } else
            {
                Toast.makeText(getApplicationContext(), "Please connect to Internet to download subtitle.", Toast.LENGTH_LONG).show();


            }

        }
    }

    class GetSubtitle extends AsyncTask<String, Void, String>
    {

        ProgressDialog progressDialog;
        /**
         * Copied from params in doInBackground so that onPostExecute knows where to write the
         * result.
         */
        private String folderPath = "";
        private String srtFilename = "";

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Downloading " + srtFileName);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params)
        {

            String result = "";
            try
            {
                folderPath = params[1];
                srtFilename = params[2];
                // The hash and language are appended as query parameters to the download action.
                URL url = new URL(API + "&hash=" + params[0] + language);
                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestMethod("GET");
                httpConnection.setRequestProperty("User-Agent", userAgent);

                // Any status other than 200 falls through and returns the empty string, which
                // onPostExecute reports as no subtitle found.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null)
                    {
                        // readLine strips line terminators, so each line is rejoined with the
                        // platform separator.
                        result += inputLine + System.getProperty("line.separator");
                    }
                    in.close();
                    return result;

                }
            } catch (Exception e)
            {
                e.printStackTrace();
                // null marks a network or I/O failure, and onPostExecute treats it the same as an
                // empty body.
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                // The dialog is dismissed first so that it closes whatever the outcome.
                progressDialog.dismiss();
                if (result != null && !result.isEmpty())
                {
                    writeSubtitleToFile(result, folderPath, srtFilename);
                    Toast.makeText(getApplicationContext(), "Downloaded " + srtFilename, Toast.LENGTH_LONG).show();
                } else
                {
                    Toast.makeText(getApplicationContext(), "No subtitle found for the selected file. ", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e)
            {
                // Reached when writing the .srt file throws.
                Toast.makeText(getApplicationContext(), "Could not save " + srtFilename, Toast.LENGTH_LONG).show();
            }
        }
    }


    private void writeSubtitleToFile(String result, String folderPath, String srtFilename) throws Exception
    {
        File file = new File(folderPath, srtFilename);
        // FileWriter without the append flag truncates an existing file, so an earlier subtitle
        // with the same name is replaced.
        FileWriter fileWriter = new FileWriter(file);
        fileWriter.write("");
        fileWriter.append(result);
        fileWriter.flush();
        fileWriter.close();
    }


    private boolean isInternetConnectionAvailable()
    {
        boolean network = false;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first.
        if (networkInfo != null && networkInfo.isAvailable() &&
                networkInfo.isConnected())
            network = true;
        return network;

    }


    private String calculateHash(String path) throws Exception
    {
        // The hash covers the first 64 KB and the last 64 KB of the file.
        int _64KB = 64 * 1024;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        File file = new File(path);
        FileInputStream fs = new FileInputStream(file);

        byte[] firstChunk = new byte[_64KB];
        fs.read(firstChunk, 0, firstChunk.length);

        byte[] lastChunk = new byte[_64KB];
        // After the first read the stream sits at 65,536. For a 1,000,000-byte file it skips
        // 1,000,000 − 131,072 = 868,928 bytes and lands at 934,464, which is exactly 64 KB before
        // the end.
        fs.skip(file.length() - 2 * _64KB);
        fs.read(lastChunk);
        fs.close();


        // The two 65,536-byte chunks are concatenated into one 131,072-byte input for MD5.
        byte[] combinedArr = ArrayUtils.addAll(firstChunk, lastChunk);

        byte[] digest = md5.digest(combinedArr);
        // Signum 1 reads the 16 digest bytes as unsigned, and %032X pads the result to 32
        // uppercase hex digits, so a digest with leading zero bytes keeps its full width.
        BigInteger bigInt = new BigInteger(1, digest);
        return String.format("%032X", bigInt);


    }

    private String getFileNameWithoutExtension(String filename)
    {
        // Only the last dot counts: "a.b.mkv" gives "a.b", and a name without a dot is returned
        // unchanged.
        return filename.lastIndexOf(".") < 0 ? filename : filename.substring(0, filename.lastIndexOf("."));
    }


    private Intent buildIntent()
    {

        // Opens the light dialog variant of the file selector. Its options are passed as
        // string-keyed extras.
        final Intent i = new Intent(this, ThemedActivities.LightDialog.class);
        i.putExtra("initialDirectory", initialDirectory);
        i.putExtra("allowUpNavigationAboveInitial", true);
        i.putExtra("selectionType", "file");
        i.putExtra("showFiles", true);
        i.putExtra("showHidden", true);
        return i;
    }
}
