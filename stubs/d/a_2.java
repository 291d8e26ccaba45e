// Stand-in for the page-asset loader's configuration, which the app hides from readers. No working
// decoder is written: the key, salt and iv are taken and nothing is decrypted with them.
package d;

public class a_2 {
    public static class b_2 {
        public b_2 f(String key, String salt, byte[] iv) {
            return this;
        }

        public a_2 e() {
            return new a_2();
        }
    }
}
