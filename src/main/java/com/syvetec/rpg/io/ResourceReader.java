/*
 * Loads a raw Android resource by name from the app's own package and returns its lines in order,
 * without terminators, decoded with the platform default charset.
 */
package com.syvetec.rpg.io;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ResourceReader {
    public static ArrayList<String> readRawLines(Context context, String resName) throws IOException {
        String pkg = context.getPackageName();
        // getIdentifier gives 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException.
        int resId = context.getResources().getIdentifier(resName, "raw", pkg);
        InputStream is = context.getResources().openRawResource(resId);
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(is));
        ArrayList<String> lines = new ArrayList<String>();
        String line;
        while ((line = bufReader.readLine()) != null) {
            lines.add(line);
        }
        bufReader.close();
        return lines;
    }
}
