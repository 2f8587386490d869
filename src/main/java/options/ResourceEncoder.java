package options;

import engine.Resource;

/**
 * An {@link Encoder} for the data contained by a {@link Resource}.
 *
 * @param <T> The type of the data contained by the {@link Resource}.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

  /** Returns the encode strategy to use with the given options. */
  EncodeStrategy getEncodeStrategy(Options options);
}
