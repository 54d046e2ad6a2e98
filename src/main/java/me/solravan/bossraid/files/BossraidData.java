/*
 * Ties raid data to the file bossraid-data.json through AbstractFile, passing false as its flag.
 */
package me.solravan.bossraid.files;

import me.solravan.bossraid.Main;
import me.solravan.bossraid.utils.file.AbstractFile;

public class BossraidData extends AbstractFile {

    public BossraidData(Main main) {
        super(main, "bossraid-data.json", false);
    }
}
