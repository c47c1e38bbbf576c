/*
 * Checks CustomTsExtractor against hand-built MPEG transport-stream bytes, and against input that
 * fails or is not a transport stream. newExtractor builds every extractor with the same HLS-mode
 * arguments, and input wraps a byte array as an ExtractorInput of known length. extract pumps
 * read() while the shared ExtractorOutput records each created track's type and whether endTracks
 * ran. JUnit makes a new instance for each test method, so trackTypes starts empty and tracksEnded
 * starts false in each test.
 */
package com.brentvatne.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory;
import androidx.media3.extractor.ts.TsExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomTsExtractorTest {
    /**
     * Track types in the order the extractor asked for them; being a List, a repeated type shows
     * up twice.
     */
    private final List<Integer> trackTypes = new ArrayList<>();
    private boolean tracksEnded;
    private final ExtractorOutput output = new ExtractorOutput() {
        @Override
        public TrackOutput track(int id, int type) {
            trackTypes.add(type);
            // Samples are dropped; only the fact that a track was created matters to these tests.
            return new DiscardingTrackOutput();
        }

        @Override
        public void endTracks() {
            tracksEnded = true;
        }

        @Override
        public void seekMap(SeekMap seekMap) {
        }
    };

    private static CustomTsExtractor newExtractor() {
        return new CustomTsExtractor(TsExtractor.MODE_HLS, 0, SubtitleParser.Factory.UNSUPPORTED,
                new TimestampAdjuster(0), new DefaultTsPayloadReaderFactory(), TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES);
    }

    private static ExtractorInput input(byte[] data) {
        // The one-element array is a mutable counter the lambda can advance, since captured locals
        // must be effectively final. Example: for 376 bytes and a request of 4096, the first call
        // copies 376 and the next returns RESULT_END_OF_INPUT.
        int[] position = {0};
        // Position 0 and length data.length tell the input where the stream starts and where it
        // ends.
        return new DefaultExtractorInput((buffer, offset, length) -> {
            if (position[0] == data.length) return C.RESULT_END_OF_INPUT;
            int count = Math.min(length, data.length - position[0]);
            System.arraycopy(data, position[0], buffer, offset, count);
            position[0] += count;
            return count;
        }, 0, data.length);
    }

    /** One 188-byte packet starting a section: header, pointer field, the section and its CRC. */
    private static byte[] sectionPacket(int pid, int... section) {
        // The section plus its 4-byte CRC must fit in the 183 bytes after the pointer field, so at
        // most 179 section bytes; the remaining bytes stay 0xFF stuffing.
        byte[] packet = new byte[188];
        java.util.Arrays.fill(packet, (byte) 0xFF);
        // 0x47 is the transport-stream sync byte.
        packet[0] = 0x47;
        // Shift binds tighter than |, so this is 0x40 | (pid >> 8): the payload-unit-start bit
        // plus the PID's high bits. PID 0x100 gives 0x41 here and 0x00 in the next byte.
        packet[1] = (byte) (0x40 | pid >> 8);
        packet[2] = (byte) pid;
        // 0x10 means payload only, no adaptation field, continuity counter 0; each PID gets only
        // one packet here, so the counter never needs to advance.
        packet[3] = 0x10;
        // Pointer field 0: the section begins right after it, at byte 5.
        packet[4] = 0;
        for (int i = 0; i < section.length; i++) packet[5 + i] = (byte) section[i];
        // CRC-32 over the section bytes only, seeded with 0xFFFFFFFF; written big-endian after the
        // section, it makes the section's own CRC check pass.
        int crc = Util.crc32(packet, 5, 5 + section.length, 0xFFFFFFFF);
        for (int i = 0; i < 4; i++) packet[5 + section.length + i] = (byte) (crc >> (24 - 8 * i));
        return packet;
    }

    private int extract(Extractor extractor, ExtractorInput input) throws IOException {
        // init must come before the first read.
        extractor.init(output);
        PositionHolder position = new PositionHolder();
        int result;
        int reads = 0;
        // Stops on the first result other than RESULT_CONTINUE, or after 100 reads so an extractor
        // that never ends cannot hang the test; in that case RESULT_CONTINUE is returned and the
        // caller's assertion fails.
        do {
            result = extractor.read(input, position);
        } while (result == Extractor.RESULT_CONTINUE && ++reads < 100);
        return result;
    }

    /**
     * Two packets, 376 bytes. sniff and extract get separate extractors, so sniffing leaves no
     * state behind. sniff must reject the stream, while a full read must still create the audio
     * track the PMT declares and end its tracks.
     */
    @Test
    public void extractsATransportStreamAndNeverClaimsOne() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PAT: program 1 on PID 0x100. PMT: an AAC (ADTS) stream on PID 0x101.
        stream.write(sectionPacket(0, 0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xE1, 0x00));
        stream.write(sectionPacket(0x100, 0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x01, 0xF0, 0x00,
                0x0F, 0xE1, 0x01, 0xF0, 0x00));
        byte[] data = stream.toByteArray();

        assertFalse(newExtractor().sniff(input(data)));
        assertEquals(Extractor.RESULT_END_OF_INPUT, extract(newExtractor(), input(data)));
        assertTrue(trackTypes.contains(C.TRACK_TYPE_AUDIO));
        assertTrue(tracksEnded);
    }

    @Test
    public void endsInsteadOfFailingOnAStreamThatIsNotTs() throws IOException {
        // 2000 zero bytes hold no 0x47 sync byte; the extractor must reach end of input without an
        // exception and without creating any track.
        assertEquals(Extractor.RESULT_END_OF_INPUT, extract(newExtractor(), input(new byte[2000])));
        assertTrue(trackTypes.isEmpty());
    }

    @Test
    public void otherReadErrorsStillThrow() {
        // Every read throws, and with the length unset the input has no known end; the same
        // IOException, message intact, must reach the caller of extract.
        ExtractorInput failing = new DefaultExtractorInput((buffer, offset, length) -> {
            throw new IOException("disk failure");
        }, 0, C.LENGTH_UNSET);
        IOException error = assertThrows(IOException.class, () -> extract(newExtractor(), failing));
        assertEquals("disk failure", error.getMessage());
    }
}
