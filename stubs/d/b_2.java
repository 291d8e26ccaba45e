// Stand-in for the page-asset loader, which the app hides from readers. No working decoder is
// written: e(path) hands the file's text back as it is (the page assets hold plain Base64 text).
package d;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class b_2 {
    public b_2(Context context) {
    }

    public void f(a_2 configuration) {
    }

    public String e(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
