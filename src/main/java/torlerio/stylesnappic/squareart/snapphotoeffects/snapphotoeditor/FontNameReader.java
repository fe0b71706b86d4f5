/*
 * Opens a font file by path, checks its version value, then walks the table directory record by
 * record. When the name-table tag is found, the whole table is read into memory. Its name records
 * are then scanned for name ID 4 on platform 1, and the first string that fits inside the buffer
 * is returned. All read errors and mismatches yield null, and the file is closed in finally. The
 * byte helpers all read big-endian and share the single file field.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the full font name (name ID 4, Macintosh platform) from the name table
 * of a TrueType/OpenType font file.
 */
class FontNameReader {
    /**
     * Shared by every read helper; one readFontName call opens it and its finally block closes it.
     */
    private RandomAccessFile file = null;

    public String readFontName(String path) {

        try {
            file = new RandomAccessFile(path, "r");

            int mSignature = readInt();
            // Only the two version values compared here are accepted; any other header returns
            // null before the directory is read.
            if (mSignature != 0x74727565 && mSignature != 0x10000) {
                return null;
            }

            // The four offset-table fields are read to move the stream to the first directory
            // record; only nTables is used after that.
            int nTables = readUShort();
            int searchRange = readUShort();
            int entrySelector = readUShort();
            int rangeShift = readUShort();

            for (int i = 0; i < nTables; i++) {
                int tableTag = readInt();
                int checkSum = readInt();
                int offset = readInt();
                int length = readInt();
                if (tableTag == 0x6e616d65) {
                    byte table[] = new byte[length];
                    file.seek(offset);
                    readFully(table);
                    // Layout of the name-table header: count is at byte 2 and the string storage
                    // offset at byte 4. Name records start at byte 6 and are 12 bytes each.
                    int count = getWord(table, 2);
                    int stringOffset = getWord(table, 4);

                    for (int k = 0; k < count; k++) {
                        // Worked example: record k=2 starts at 6 + 24 = 30, with platformID at 30,
                        // nameID at 36, length at 38 and the relative string offset at 40.
                        int entry = 6 + k * 12;
                        int platformID = getWord(table, entry);
                        int nameID = getWord(table, entry + 6);
                        if (nameID != 4) continue;
                        if (platformID != 1) continue;

                        int nLength = getWord(table, entry + 8);
                        int nOffset = getWord(table, entry + 10) + stringOffset;

                        // A record whose string would run past the loaded table is skipped rather
                        // than read out of bounds.
                        if (nOffset < 0 || nOffset + nLength > table.length) {
                            continue;
                        }

                        // The bytes are decoded with the platform default charset.
                        String name = new String(table, nOffset, nLength);
                        return name;
                    }
                }
            }

            return null;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (file != null) file.close();
            } catch (IOException e) {
            }
        }
    }


    private int readByte() throws IOException {
        return file.read() & 0xFF;
    }

    private int readUShort() throws IOException {
        // Big-endian: bytes 0x01 then 0x02 give 258.
        return (readByte() << 8) | readByte();
    }


    private int readInt() throws IOException {
        return (readByte() << 24) | (readByte() << 16)
                | (readByte() << 8) | readByte();
    }


    private void readFully(byte[] buffer) throws IOException {
        // This is a single read call, so a short read throws, and readFontName turns that into
        // null.
        int read = file.read(buffer);
        if (read != buffer.length) {
            throw new IOException();
        }
    }


    /**
     * Precondition: offset + 1 must lie inside table.
     */
    private int getWord(byte[] table, int offset) {
        int b1 = table[offset] & 0xFF;
        int b2 = table[offset + 1] & 0xFF;
        return (b1 << 8) | b2;
    }
}
