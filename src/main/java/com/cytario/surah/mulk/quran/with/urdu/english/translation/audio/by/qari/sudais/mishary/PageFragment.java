/*
 * Shows one page image in the pager and records that page's number in preferences. The image
 * depends on the page number in the fragment's arguments and on the saved language setting.
 * onCreate reads the arguments and preferences and configures the loader. onCreateView then picks
 * either a drawable resource or an asset file. For an asset, loadPage copies it to internal
 * storage and turns the loader's string result into the shared bitmap field.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

import androidx.fragment.app.Fragment;
import d.a_2;
import d.b_2;

public class PageFragment extends Fragment {
    /**
     * One-based page number from the "current_page" argument; it is 1 to 9 when PageAdapter
     * creates the fragment.
     */
    int pageNumber;
    String imageBase64;
    byte[] imageBytes;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    Bitmap bitmap;

    b_2 loader;
    /**
     * Any value other than "Urdu" or "UrduAudio", including the empty default, selects the English
     * images.
     */
    String language = "";

    /**
     * These streams are fields, so each loadPage call reassigns them.
     */
    InputStream in = null;
    OutputStream os = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Get the page number from the fragment arguments and set the variable pageNumber.
        pageNumber = getArguments().getInt("current_page", 5);

        // The same preferences file supplies the language read here and receives the "resume"
        // write in onCreateView.
        prefs = getActivity().getSharedPreferences("AlMulk", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        language = prefs.getString("language", "");

        // The loader is configured here, before onCreateView runs, because loadPage depends on
        // loader.e to produce the image text. The builder takes settings through f and is built
        // with e, and the result is passed to the loader with f.
        loader = new b_2(getActivity().getApplicationContext());
        a_2.b_2 builder = new a_2.b_2();
        builder.f("ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SALT_PLACEHOLDER", "1010101010101010".getBytes());
        a_2 configuration = builder.e();
        loader.f(configuration);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflate the layout "myfragment_layout.xml";
        View rootView = inflater.inflate(
                R.layout.myfragment_layout, container, false);

        TouchImageView tiv = rootView.findViewById(R.id.iv);
        // load images based on the page number
        if (pageNumber == 9) {
            if (language.equals("Urdu") || language.equals("UrduAudio")) {
                // loadPage fills the bitmap field that the next line reads, so the call must come
                // first.
                loadPage("pg1.txt");
                tiv.setImageBitmap(bitmap);
            } else {
                loadPage("pg1_eng.txt");
                tiv.setImageBitmap(bitmap);
            }

        } else if (pageNumber == 8) {
            if (language.equals("Urdu") || language.equals("UrduAudio")) {
                loadPage("pg2.txt");
                tiv.setImageBitmap(bitmap);
            } else {
                loadPage("pg2_eng.txt");
                tiv.setImageBitmap(bitmap);
            }

        } else if (pageNumber == 7) {
            if (language.equals("Urdu") || language.equals("UrduAudio")) {
                loadPage("pg3.txt");
                tiv.setImageBitmap(bitmap);
            } else {
                tiv.setImageResource(R.drawable.pg3_eng);
            }

        } else if (pageNumber == 6) {
            if (language.equals("Urdu") || language.equals("UrduAudio")) {
                tiv.setImageResource(R.drawable.pg4);

            } else {
                tiv.setImageResource(R.drawable.pg4_eng);
            }

        } else if (pageNumber == 5) {
            if (language.equals("Urdu") || language.equals("UrduAudio")) {
                tiv.setImageResource(R.drawable.pg5);

            } else {
                tiv.setImageResource(R.drawable.pg5_eng);
            }

        } else if (pageNumber == 4) {
            if (language.equals("Urdu") || language.equals("UrduAudio")) {
                tiv.setImageResource(R.drawable.pg6);

            } else {
                tiv.setImageResource(R.drawable.pg6_eng);
            }

        } else if (pageNumber == 3) {
            if (language.equals("Urdu") || language.equals("UrduAudio")) {
                tiv.setImageResource(R.drawable.pg7);

            } else {
                tiv.setImageResource(R.drawable.pg7_eng);
            }

        } else if (pageNumber == 2) {
            if (language.equals("Urdu") || language.equals("UrduAudio")) {
                tiv.setImageResource(R.drawable.pg8);

            } else {
                tiv.setImageResource(R.drawable.pg8_eng);
            }

        } else if (pageNumber == 1) {
            if (language.equals("Urdu") || language.equals("UrduAudio")) {
                tiv.setImageResource(R.drawable.pg9);

            } else {
                tiv.setImageResource(R.drawable.pg9_eng);
            }

        }

        // Each created page overwrites "resume" with its own number. commit writes synchronously,
        // before the view is returned.
        prefsEditor.putString("resume", String.valueOf(pageNumber));
        prefsEditor.commit();

        return rootView;
    }

    /** Copies the encrypted asset to internal storage, decrypts it and decodes the bitmap */
    public void loadPage(String fileName) {
        // The asset is copied to a same-named file in the app's private files directory, and that
        // file's path is then handed to the loader.
        AssetManager assetManager = getActivity().getAssets();

        try {
            in = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        File file = getActivity().getFileStreamPath(fileName);
        try {
            os = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // One 8 KB direct buffer is reused for the whole copy.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(8192);

        ReadableByteChannel inChannel = Channels.newChannel(in);
        WritableByteChannel outChannel = Channels.newChannel(os);

        try {
            // The loop continues after input ends while bytes remain in the buffer. flip readies
            // those bytes for writing, and compact moves any unwritten bytes to the front, so
            // partial writes carry over. For example, a 20000-byte asset needs at least three
            // reads: 8192, 8192 and 3616 bytes.
            while (inChannel.read(byteBuffer) > -1 || byteBuffer.position() > 0) {
                byteBuffer.flip();
                outChannel.write(byteBuffer);
                byteBuffer.compact();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each channel closes in its own try, so a failure closing one still lets the other close.
        try {
            inChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File decryptFile = getActivity().getFileStreamPath(fileName);
        String path = decryptFile.getPath();
        // loader.e returns text that is Base64-decoded into image bytes and then decoded into the
        // bitmap. BitmapFactory returns null if the bytes are not a recognised image.
        imageBase64 = loader.e(path);
        imageBytes = Base64.decode(imageBase64, Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

}
