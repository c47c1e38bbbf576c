package com.brentvatne.exoplayer;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.ts.TsPayloadReader;

import java.io.IOException;

/**
 * Wraps a {@link TsExtractor}, never claims a stream when sniffing, and ends the input
 * instead of failing when the stream turns out not to be a transport stream.
 */
public class CustomTsExtractor implements Extractor {

  private final TsExtractor mTsExtractor;


  public CustomTsExtractor(@TsExtractor.Mode int mode, @TsExtractor.Flags int extractorFlags, SubtitleParser.Factory subtitleParserFactory, TimestampAdjuster timestampAdjuster, TsPayloadReader.Factory payloadReaderFactory, int timestampSearchBytes) {
    mTsExtractor = new TsExtractor(mode, extractorFlags, subtitleParserFactory, timestampAdjuster, payloadReaderFactory, timestampSearchBytes);
  }

  @Override
  public void init(ExtractorOutput output) {
    mTsExtractor.init(output);
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Returning false means sniffing never selects this extractor, so it only runs when created
    // directly.
    return false;
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
    // A missing sync byte means the stream is not a transport stream; treat it as the end of
    // input rather than an error.
    try {
      return mTsExtractor.read(input, seekPosition);
    }
    catch (IOException e) {
      String msg = e.getMessage();
      // The match is on TsExtractor's exact message text, and getMessage may be null. If that
      // wording ever differs, the exception propagates as a normal failure.
      if ((msg != null) && msg.contains("Cannot find sync byte. Most likely not a Transport Stream.")) {
        // Extraction stops here, keeping whatever was already output.
        return Extractor.RESULT_END_OF_INPUT;
      }
      // Any other read failure is rethrown unchanged.
      throw e;
    }
  }

  @Override
  public void seek(long position, long timeUs) {
    mTsExtractor.seek(position, timeUs);
  }

  @Override
  public void release() {
    mTsExtractor.release();
  }
}
