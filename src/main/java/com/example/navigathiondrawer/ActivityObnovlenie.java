/*
 * Shows the installed app version, checks a web page for a newer release and, when one is found,
 * offers a download and posts a notification. onCreate reads the installed versionName, strips it
 * to digits as currentVersionCode, and starts MyTask, which fetches the page with Jsoup in the
 * background and, in onPostExecute, derives latestVersionCode and compares the two. The download
 * button opens a browser on Android 10 and later. On older versions it needs external storage and
 * the write permission, and both the button and the permission callback run DownloadFile with the
 * URL held in editTextUrl, where MyTask places the release link once it finds the version.
 */
package com.example.navigathiondrawer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import pub.devrel.easypermissions.EasyPermissions;

public class ActivityObnovlenie extends AppCompatActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * textView shows the status line, textView2 the installed version, textView4 page text and
     * textView5 the latest version found.
     */
    TextView textView, textView2, textView3, textView4, textView5;
    /**
     * Paragraph selections made by MyTask; content, content2 and content3 all hold the same "p"
     * selection.
     */
    Elements content, content1, content2, content3;
    @SuppressLint("StaticFieldLeak")
    WebView webView;

    /**
     * Text of those paragraphs; title is replaced by a network error message when the page cannot
     * be loaded.
     */
    String title, title1, title2, title3;
    String ver, ver2;
    /**
     * Both codes are version strings with every non-digit removed, so "2.4.1" becomes 241 and the
     * two can be compared as integers.
     */
    int currentVersionCode;
    int latestVersionCode;
    @SuppressLint("StaticFieldLeak")
    ImageView what_new, developer;
    @SuppressLint("StaticFieldLeak")
    Button downloadButton;
    private String url;
    private EditText editTextUrl;
    /**
     * Request code passed to EasyPermissions so the write-permission result can be matched to this
     * request.
     */
    private static final int WRITE_REQUEST_CODE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obnovlenie);
        setTitle("О программе ");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Устанавливаем портретную ориентацию
        textView = findViewById(R.id.textView142);
        textView2 = findViewById(R.id.textView144);
        textView3 = findViewById(R.id.textView145);
        textView4 = findViewById(R.id.textView147);
        textView5 = findViewById(R.id.textView237);
        webView = findViewById(R.id.webObnovlenie);
        what_new = findViewById(R.id.imageView18);
        developer = findViewById(R.id.imageView19);
        editTextUrl = findViewById(R.id.editTextUrl);
        downloadButton = findViewById(R.id.buttonDownload);
        downloadButton.setOnClickListener(view -> {
            // SDK_INT above 28 means Android 10 or later, where the page is opened in a browser
            // instead of writing into external storage.
            if(Build.VERSION.SDK_INT > 28) {  // Если версия Android 10 и выше
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/programmnoe-obespechenie")));
            } else {      // Если версия Android 9 и ниже
                if (CheckForSDCard.isSDCardPresent()) {
                    if (EasyPermissions.hasPermissions(ActivityObnovlenie.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The URL is read at click time, so whatever the field holds then, typed
                        // or filled in by MyTask, is downloaded.
                        url = editTextUrl.getText().toString();
                        new DownloadFile().execute(url);
                    } else {
                        // If the permission is granted, EasyPermissions calls
                        // onPermissionsGranted, which starts the same download.
                        EasyPermissions.requestPermissions(ActivityObnovlenie.this, getString(R.string.write_file), WRITE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "SD Card not found", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Получаем версию приложения
        PackageManager manager = this.getPackageManager();  //  получаем версию приложения и убираем все буквы, получаем только цифры версии!!!
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            ver2 = info.versionName;
            // Removing every non-digit turns a name like "2.3.9" into "239"; the comparison in
            // MyTask assumes both codes have the same number of digits, e.g. 239 against 241.
            ver2 = ver2.replaceAll("[^\\d]", ""); // убираем все буквы, получаем только цифры версии!!!
            // The full versionName, letters included, is what the user sees.
            textView2.setText(info.versionName);  // Вывод версии установленного приложения
            currentVersionCode = Integer.parseInt(ver2);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The check starts after currentVersionCode is set, since MyTask's onPostExecute compares
        // against it.
        new MyTask().execute();
        developer.setOnClickListener(view -> startActivity(new Intent(ActivityObnovlenie.this, ContactInformationActivity.class)));
        what_new.setOnClickListener(view -> startActivity(new Intent(ActivityObnovlenie.this, ActivityNew.class)));
    }

    // Передаём результат запроса разрешений в EasyPermissions
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions lets it call onPermissionsGranted or onPermissionsDenied
        // below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) { // Если получена привилегия на доступ к памяти
        // Repeats the click handler's download step once the write permission arrives.
        url = editTextUrl.getText().toString();
        new DownloadFile().execute(url);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {  // Если не получена привилегия на доступ к памяти
        Toast.makeText(getApplicationContext(), "Нет необходимого разрешения!", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  // Метод в случае нажатии на кнопку назад
        //Проверяем, что если на нажата кнопка назад и если в WebView можно вернутся назад
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()){
            webView.goBack(); // Возвращаемся назад
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendMyNotification() {  // Метод для отправки уведомлений
        // Tapping the notification reopens this screen; CLEAR_TOP removes activities above an
        // existing instance.
        Intent intent = new Intent(this, ActivityObnovlenie.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   // при нажатии на уведомление закрываются все остальные активити
        // Request code 0 and the same intent mean repeated notifications reuse the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        // The sound comes from a raw resource in this package, addressed by its resource id.
        Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.alarm);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,"CH_ID")
                .setSmallIcon(R.mipmap.name2)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Есть обновление!")
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later the sound and importance come from the channel, so channel
        // "CH_ID" is created with the same sound before posting; older versions use the builder's
        // own sound.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && soundUri != null)
        {
            builder.setDefaults( Notification.DEFAULT_VIBRATE );
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            NotificationChannel channel = new NotificationChannel("CH_ID", "Testing_Audio", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(soundUri, audioAttributes);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
        if (nm != null) {
            // The fixed id 0 means a new update notification replaces any earlier one instead of
            // stacking.
            nm.notify(0,builder.build());
        }
    }


    /**
     * Enables JavaScript and UTF-8 default encoding on the shared WebView before loading the page;
     * webview2 does the same for a second page.
     */
    private void webview() {                            // Метод для загрузки страницы с сайта

        final WebSettings webSettings = webView.getSettings(); // Перменная из настроек WebView
        webSettings.setJavaScriptEnabled(true);                        // Разрешаем JavaScript
        webSettings.setDefaultTextEncodingName("utf-8");     // Кодировка

        webView.loadUrl("https://vendor-site.example/obnovlenie");

    }
    private void webview2() {                            // Метод для загрузки страницы с сайта

        final WebSettings webSettings = webView.getSettings(); // Перменная из настроек WebView
        webSettings.setJavaScriptEnabled(true);                        // Разрешаем JavaScript
        webSettings.setDefaultTextEncodingName("utf-8");     // Кодировка

        webView.loadUrl("https://vendor-site.example/obnovlenie2");

    }

    // This is the Asynchronous Task Class
    @SuppressLint("StaticFieldLeak")
    private class DownloadFile extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable horizontal dialog makes the user wait while onProgressUpdate moves
            // the bar from 0 to 100.
            progressDialog = new ProgressDialog(ActivityObnovlenie.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Loading... Please wait...");
            progressDialog.setCancelable(false); // the dialog must be unclickable by choosing false here
            progressDialog.setIndeterminate(false); // this will let the progressbar update the progress. If you don't set this the progressbar will loop over and over.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // This first connection only reads the declared length for the percentage; the
                // data itself is read through a second stream opened by url.openStream().
                URL url = new URL(strings[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // Size of the file, used to compute the download percentage
                int fileLength = connection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 8192);
                // File name and destination folder
                String filename = strings[0].substring(strings[0].lastIndexOf('/') + 1);
                String dest = Environment.getExternalStorageDirectory() + File.separator + "Acme GSM_2/";
                File destDir = new File(dest);

                // The folder is created only if missing; a failed mkdirs just shows a message, and
                // if the folder is still absent the FileOutputStream below throws into the catch
                // block.
                if(!destDir.exists()){
                    if (destDir.mkdirs()) {
                        // Toasts must be shown on the UI thread, hence runOnUiThread from this
                        // background method.
                        runOnUiThread(() -> Toast.makeText(ActivityObnovlenie.this,
                                "Директория создана!", Toast.LENGTH_SHORT).show());
                    } else {
                        runOnUiThread(() -> Toast.makeText(ActivityObnovlenie.this,
                                "Перезапись директории...", Toast.LENGTH_SHORT).show());
                    }
                }
                // Variables
                output = new FileOutputStream(dest + filename);

                // Reading input stream and writing file
                byte[] data = new byte[1024];
                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percentage is computed in long arithmetic to avoid overflow, e.g. 512 of
                    // 2048 bytes gives 100*512/2048 = 25, passed as a string to onProgressUpdate.
                    String percentage = (int) (100L * total / fileLength) + "";
                    publishProgress(percentage);
                    output.write(data, 0, count);
                }
                // Flush and close
                output.flush();
                output.close();
                input.close();
                // The returned text starts with "Скачано", which onPostExecute uses to tell
                // success from failure.
                return "Скачано в: " + dest + filename;
            } catch (Exception e) {
                // Any exception during connect, read or write lands here; both streams are closed
                // if they were opened, and a fixed failure text is returned.
                try {                          // закрываем потоки, оставшиеся открытыми после ошибки
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                runOnUiThread(() -> Toast.makeText(ActivityObnovlenie.this,
                        "Ошибка!", Toast.LENGTH_SHORT).show());
                return "Что-то пошло не так...попробуйте ещё раз";
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread; the string from publishProgress is parsed back to an int.
            progressDialog.setProgress(Integer.parseInt(progress[0])); // sets the progress in the progress dialog
        }


        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss(); // dismiss the dialog after the file was downloaded

            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show(); // Show the result from doInBackground

            if (result.startsWith("Скачано")) {  // подсказка об установке только после удачной загрузки
                Toast.makeText(getApplicationContext(), "Закройте программу, с помощью файлового менеджера откройте папку Acme GSM_2 и запустите установочный файл", Toast.LENGTH_LONG).show();
            }
        }
    }


    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs off the UI thread because Jsoup.connect().get() performs a network request.
            Document document = null;
            try {
                document = Jsoup.connect("https://vendor.example/obnovlenie").get();  // Получаем номер версии из  элементов с тегом <p>, на сайте находим  <p></p>
                // Each selection's text joins the text of every <p> element, so title, title2 and
                // title3 end up equal.
                content = document.select("p");
                content2 = document.select("p");
                content3 = document.select("p");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null document means the request failed; only title gets a fallback, which does not
            // contain the version tag, so onPostExecute takes the not-found branch.
            if (document != null) {
                title = content.text();
                title2 = content2.text();
                title3 = content3.text();
            } else {
                title = "Ошибка подключения к сети";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Only the exact tag "V2.4.1" is recognized; when it is present, the download link for
            // that release goes into the URL field.
            if (title.contains("V2.4.1")) {  // Проверяем есть ли на странице с сайта версия V2.4.1
                // Получаем ссылку для скачивания файла обновления с сайта
                editTextUrl.setText("https://vendor.example/documents/app-release_v2.4.1.apk");
                // Trace: starting one character past the tag gives "2.4.1 ...", splitting on
                // anything other than digits and dots keeps "2.4.1", and removing the dots leaves
                // "241".
                ver = title.substring(title.indexOf("V2.4.1") + 1).split("[^\\d.]")[0].replaceAll("[^\\d]", ""); // берём только цифры метки версии, другие цифры страницы не трогаем!!!
                StringBuilder builder = new StringBuilder(ver);  // Вычленяем цифры, из них делаем версию
                // Inserting dots at positions 1 and 3 rebuilds "2.4.1" from "241" for display,
                // which assumes a three-digit code.
                builder.insert(1, '.').insert(3, '.');
                downloadButton.setText("СКАЧАТЬ V" + builder);
                textView5.setText(builder);
                latestVersionCode = Integer.parseInt(ver);
            } else {
                // 100 is lower than a three-digit current code such as 239, so a failed or missing
                // check reports the installed version as the latest.
                latestVersionCode = 100;  // Если версия на странице не найдена (например, ошибка сети), запишем число 100
            }

            // The update branch shows a red warning with the version from textView5 and posts the
            // notification; otherwise the page text and a latest-version note are shown.
            if (latestVersionCode > currentVersionCode) {  // Проверка текущей версии с новой
                textView.setTextColor(Color.parseColor("#FF0000"));
                textView.setText("Ваша версия устарела! Необходимо обновление до версии V" + textView5.getText().toString());
                textView4.setText(title2);
                sendMyNotification(); // Вызываем метод для отправки уведомлений
            } else {
                textView4.setText(title3);
                textView.setText("(Последняя версия)");
            }
        }
    }
}
