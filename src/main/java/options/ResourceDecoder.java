package options;

import java.io.IOException;

import engine.Resource;

/**
 * Decodes a source into a resource.
 */
public interface ResourceDecoder<T, Z> {

  /**
   * 判断此 Decoder 是否支持特定的数据源，该方法可以根据提供的数据与 Options 查看是否能处理此数据源
   *
   * @return {@code true} if we can handle the given source with the given options.
   */
  boolean handles(T source, Options options) throws IOException;

  /**
   * Decodes the given source using the given {@link Options}.
   *
   * @param source  The data to decode.
   * @param width   The requested width.
   * @param height  The requested height.
   * @param options The options to apply when decoding.
   * @return A resource containing the decoded data.
   */
  Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
