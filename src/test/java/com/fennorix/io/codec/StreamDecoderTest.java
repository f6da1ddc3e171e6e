package com.fennorix.io.codec;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class StreamDecoderTest {
    private static byte[] decode(byte[] data) {
        StreamDecoder.getInstance();
        return StreamDecoder.decodeStream(new ByteArrayInputStream(data));
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    @Test
    public void xorContainerIsDecodedWithTheRepeatingKey() {
        byte[] key = SignatureTable.getDecodedKey();
        byte[] plain = "hs_main(engine) and more".getBytes();
        byte[] body = new byte[plain.length];
        for (int i = 0; i < plain.length; i++) {
            body[i] = (byte) (plain[i] ^ key[i % key.length]);
        }
        assertArrayEquals(plain, decode(concat(key, body)));
    }

    @Test
    public void pngAndJpegBodiesGetTheirHeaderAndTrailerBack() {
        byte[] key = SignatureTable.getDecodedKey();
        byte[] hdr = new byte[key.length];
        System.arraycopy(key, 0, hdr, 1, key.length - 1);
        byte[] body = {1, 2, 3, 4, 5};
        // header byte 0 selects the image kind, one more byte is skipped before the body
        assertArrayEquals(concat(SignatureTable.pngHeader, body, SignatureTable.pngTrailer),
                decode(concat(hdr, new byte[]{9}, body)));
        hdr[0] = 1;
        assertArrayEquals(concat(SignatureTable.jpegHeader, body, SignatureTable.jpegTrailer),
                decode(concat(hdr, new byte[]{9}, body)));
    }

    @Test
    public void plainAndShortFilesPassThroughUnchanged() {
        byte[] plain = "a plain file of some length".getBytes();
        assertArrayEquals(plain, decode(plain));
        byte[] small = {0, 1, 2};
        assertArrayEquals(small, decode(small));
    }
}
