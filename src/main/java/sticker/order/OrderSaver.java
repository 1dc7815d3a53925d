/*
 * Writes a list of entries to the my_faces_orders file under FaceFiles.rootDir() as a properties
 * file that maps each entry to its index.
 */
package sticker.order;

import app.mask.tip.FaceFiles;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Properties;

public class OrderSaver {
    // Stores each entry's position in the list, keyed by the entry itself.
    public static void saveOrders(List<String> orders) {
        Properties properties = new Properties();
        FileWriter out;
        try {
            File file = new File(FaceFiles.rootDir(), "my_faces_orders");
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileWriter(file);
            int size = orders.size();
            for (int i = 0; i < size; i++) {
                // A repeated entry keeps its last index, so [a, b, a] stores a=2 and b=1.
                properties.setProperty(orders.get(i), "" + i);
            }
            properties.store(out, "");
            out.close();
        } catch (Exception ignore) {}
    }
}
