package com.fennorix.io.codec;

import java.io.IOException;
import java.io.InputStream;

public final class StreamDecoder {
    private static byte[] buffer = null;
    private static StreamDecoder instance;

    private StreamDecoder() {
        buffer = new byte[SignatureTable.encodedKey.length() >> 1];
    }

    public static StreamDecoder getInstance() {
        if (instance == null) {
            instance = new StreamDecoder();
        }
        return instance;
    }

    public static byte[] decodeStream(InputStream in) {
        byte[] result;
        try {
            byte[] key = SignatureTable.getDecodedKey();
            int total = in.available();
            // -1: plain data, 0: XOR-encoded data, 1: PNG body, 2: JPEG body
            int t = -1;
            if (total > key.length) {
                in.read(buffer, 0, buffer.length);
                int k2 = 0;
                while (true) {
                    if (k2 >= key.length - 1) {
                        if (buffer[0] == 0) {
                            t = 1;
                        } else if (buffer[0] == 1) {
                            t = 2;
                        } else {
                            t = 0;
                        }
                        break;
                    }
                    if (buffer[k2 + 1] != key[k2] && buffer[k2] != key[k2]) {
                        break;
                    }
                    ++k2;
                }
            }
            switch (t) {
                case 0: {
                    result = new byte[total - key.length];
                    in.read(result, 0, result.length);
                    int k3 = 0;
                    int kk = 0;
                    for (int k = result.length + kk; kk < k; ++kk) {
                        result[kk] = (byte)(result[kk] ^ key[k3++]);
                        if (k3 != key.length) continue;
                        k3 = 0;
                    }
                    break;
                }
                case 1: 
                case 2: {
                    byte[] data;
                    byte[] trailer;
                    switch (t) {
                        case 1: {
                            data = SignatureTable.pngHeader;
                            trailer = SignatureTable.pngTrailer;
                            break;
                        }
                        case 2: {
                            data = SignatureTable.jpegHeader;
                            trailer = SignatureTable.jpegTrailer;
                            break;
                        }
                        default: {
                            trailer = null;
                            data = null;
                        }
                    }
                    int k = total - key.length - 1;
                    result = new byte[data.length + k + trailer.length];
                    System.arraycopy(data, 0, result, 0, data.length);
                    in.skip(1L);
                    in.read(result, data.length, k);
                    System.arraycopy(trailer, 0, result, data.length + k, trailer.length);
                    break;
                }
                default: {
                    result = new byte[total];
                    int k = buffer.length;
                    int kk = total - buffer.length;
                    if (kk > 0) {
                        System.arraycopy(buffer, 0, result, 0, buffer.length);
                    } else {
                        k = 0;
                        kk = total;
                    }
                    in.read(result, k, kk);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }
        finally {
            try {
                in.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
