/*
 * Ties message text to messages.yml through AbstractFile, passing true as its flag; Message reads
 * its config.
 */
package me.solravan.bossraid.files;

import me.solravan.bossraid.Main;
import me.solravan.bossraid.utils.file.AbstractFile;

public class MessageData extends AbstractFile {

    public MessageData(Main main) {
        super(main, "messages.yml", true);
    }

}
