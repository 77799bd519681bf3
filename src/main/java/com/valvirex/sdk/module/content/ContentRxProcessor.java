/*
 * Polls a content server for zipped frames while in the receiving state, and hands decoded frames
 * to a FrameListener. State changes and network replies arrive as messages, and MessageCallback
 * runs the handle* methods that change state, originSeq and session. A non-idle ContentStateInfo
 * builds the request URL and schedules the first download. Each reply is unzipped into a
 * ContentFrame and decoded, and another request follows at least DOWNLOAD_INTERVAL after the
 * previous one started. Failures reset originSeq to -1 and retry, while an envelope whose type is
 * not frames stops the loop and calls onFailed.
 */
package com.valvirex.sdk.module.content;

import android.graphics.Bitmap;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.f;

import com.valvirex.module.call.data.ContentStateInfo;
import com.valvirex.util.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ContentRxProcessor {

  private static final Logger LOGGER = Logger.getLogger( "ContentRxProcessor" );
  private static final int MSG_ID_CONTENT_STATE = 1;
  private static final int MSG_ID_START_DOWNLOAD = 2;
  private static final int MSG_ID_ON_DOWNLOAD_DATA = 3;
  private static final int MSG_ID_ON_DOWNLOAD_FAILED = 4;
  /**
   * Milliseconds, matching SystemClock.elapsedRealtime: the delay before a session's first
   * request, the retry delay after a failure, and the minimum spacing between request starts.
   */
  private static final long DOWNLOAD_INTERVAL = 300L;

  private volatile long originSeq = -1; // 下次下载请求需要用到的帧序号。在解码成功后赋值，解码失败后重置。
  private long lastRequestTime = SystemClock.elapsedRealtime(); // 上次请求发送时间。
  private FrameListener listener; // 图像帧监听器。
  private f handler; // 内容帧接收器使用的消息处理器。
  private volatile String state; // 当前状态。
  private String downloadKey; // 下载所需的key。
  private String resId; // 下载内容的id。
  private String serverUrl; // 下载内容的服务器地址。
  private StringBuilder urlBuilder; // 用于构建URL的字符串构建器。
  /**
   * Read only when startReceiving builds the URL, so a value set later takes effect at the next
   * non-idle state.
   */
  private long userId;
  private FrameDecoder frameDecoder; // 解码器。
  private byte[] buffer; // 循环使用的输入缓冲区。
  /**
   * Cleared by parseMetadata when an envelope type is not "frames"; handleContentData then ends
   * receiving, and handleState sets it true again on the next non-idle state.
   */
  private boolean supportedType;
  private int session; // 当前接收会话的序号；上一会话在途请求的应答按它丢弃。

  /**
   * 构造一个消息处理器。
   *
   * @param listener 接收到并处理完成后的消息帧的监听器。
   */
  public ContentRxProcessor( FrameListener listener ) {
    this.state = "CONTENT_STATE_IDLE";
    this.downloadKey = "";
    this.resId = "";
    this.serverUrl = "";
    this.urlBuilder = new StringBuilder();
    this.frameDecoder = new FrameDecoder();
    this.handler = f.a( "ContentRxProcessor", 10, new MessageCallback() );
    this.listener = listener;
    // Chunk size for reading zip entries in parseFrame; larger entries are read in several passes,
    // and every call shares this array.
    this.buffer = new byte[1024];
    this.supportedType = true;
  }

  public void setUserId( long userId ) {
    this.userId = userId;
  }

  /**
   * 设置内容状态。
   *
   * @param recvInfo 目标状态包装。
   */
  public void onContentState( ContentStateInfo recvInfo ) {
    Message msg = Message.obtain();
    msg.what = MSG_ID_CONTENT_STATE;
    msg.obj = recvInfo;
    postMessage( msg, 0 );
  }

  private void handleState( ContentStateInfo info ) {
    L.i( "handleCRXState " + info );
    if ( info == null ) {
      L.w( "ContentRecvInfo is null" );
      return;
    }
    // Equal states are ignored, so a repeated RECEIVING does not restart the session or reset
    // originSeq; a change between two different non-idle states does restart.
    if ( state.equals( info.getState() ) ) {
      L.i( "ContentRecvInfo state is not changed!" );
      return;
    }

    state = info.getState();
    if ( "CONTENT_STATE_IDLE".equals( info.getState() ) ) {
      stopReceiving(); //收到Idle状态，停止接收
    } else {
      startReceiving( info );//进入新的接收状态
      supportedType = true; // reset when receiving
    }
  }

  private void stopReceiving() {
    L.i( "stopCRX" );
    urlBuilder.setLength( 0 );
    // Requests already sent are not cancelled; their replies fail the RECEIVING check in
    // handleContentData or handleDownloadFailure.
    cancelMessages( MSG_ID_START_DOWNLOAD );
  }

  private void startReceiving( ContentStateInfo info ) {
    L.i( "startCRX " + info );
    downloadKey = info.getKey();
    resId = info.getResId();
    serverUrl = info.getServerUrl();
    urlBuilder.setLength( 0 );
    urlBuilder.append( serverUrl );
    urlBuilder.append( "/content_server/v1/getcontent" );
    urlBuilder.append( "?res_id=" );
    urlBuilder.append( resId );
    // userId is fixed into the URL here, and startDownload appends originSeq at the end, e.g.
    // origin_seq=-1 for the first request and origin_seq=42 after a decoded frame with seq 42.
    urlBuilder.append( "&user_id=" + userId );
    urlBuilder.append( "&platform=android" );
    urlBuilder.append( "&origin_seq=" );
    originSeq = -1;
    // Replies carry the session they were sent in; after this increment handleMessage drops any
    // whose arg1 no longer matches.
    session++;

    // Cancel first, and drop the replies of requests still in flight from the last session, so a
    // state change that comes quickly cannot leave two download loops running.
    cancelMessages( MSG_ID_START_DOWNLOAD );
    Message msg = Message.obtain();
    msg.what = MSG_ID_START_DOWNLOAD;
    // The first request of a session waits DOWNLOAD_INTERVAL, 300 ms.
    postMessage( msg, DOWNLOAD_INTERVAL );
  }

  private void startDownload() {
    // Captured before sending so the reply can be matched against session when its message is
    // dispatched.
    final int requestSession = session;
    try {
      // Marks when this request started; scheduleNextRequest measures the spacing from here.
      lastRequestTime = SystemClock.elapsedRealtime();
      URI uri = new URI( urlBuilder.toString() + originSeq );
      L.i( urlBuilder.toString() + originSeq );
      android.http.a.b req = new android.http.a.b( uri );
      req.b( downloadKey );

      // The callbacks change no fields; they only post a data or failure message tagged with
      // requestSession.
      android.http.a_2.a( req, new android.http.a_2.a() {
        @Override
        public void a( android.http.b.b response ) {
          if ( response.d() ) {
            if ( response.c() instanceof ByteBuffer ) {
              ByteBuffer buf = (ByteBuffer) response.c();
              onDownloadData( buf, requestSession );
            }
          } else {
            L.i( "on down failed, resp = " + response.toString() );
            postDownloadFailure( requestSession );
          }
        }

        @Override
        public void a( Exception exception ) {
          L.i( "on down exception" );
          exception.printStackTrace();
          postDownloadFailure( requestSession );
        }
      }, downloadKey );
    } catch ( Exception e ) {
      e.printStackTrace();
      // A bad URI or a failure to send takes the same path as a failed reply, so the loop still
      // retries.
      postDownloadFailure( requestSession );
    }
  }

  private void postMessage( Message msg, long delayMillis ) {
    try {
      if ( handler != null ) {
        // A zero delay sends at once; any exception is caught below, so callers, including the
        // network callbacks, never see it.
        if ( delayMillis == 0 ) {
          handler.sendMessage( msg );
        } else {
          handler.sendMessageDelayed( msg, delayMillis );
        }
      }
    } catch ( Exception e ) {
      L.w( "sendMessage2Handler fail " + e.toString() );
    }
  }

  private void cancelMessages( int what ) {
    try {
      if ( handler != null ) {
        handler.removeMessages( what );
      }
    } catch ( Exception e ) {
      L.w( "sendMessage2Handler fail " + e.toString() );
    }
  }

  private void onDownloadData( ByteBuffer buf, int requestSession ) {
    Message msg = Message.obtain();
    msg.what = MSG_ID_ON_DOWNLOAD_DATA;
    msg.arg1 = requestSession;
    // Passes the ByteBuffer's backing array; arg1 carries the request's session.
    msg.obj = buf.array();
    postMessage( msg, 0 );
  }

  private void postDownloadFailure( int requestSession ) {
    Message msg = Message.obtain();
    msg.what = MSG_ID_ON_DOWNLOAD_FAILED;
    msg.arg1 = requestSession;
    postMessage( msg, 0 );
  }

  private void handleDownloadFailure() {
    L.i( "down load failed" );
    // The next request asks again from -1 instead of the last decoded seq.
    originSeq = -1;
    // Only the RECEIVING state retries; in any other state the loop ends here.
    if ( state.equals( "CONTENT_STATE_RECEIVING" ) ) {
      Message msg = Message.obtain();
      msg.what = MSG_ID_START_DOWNLOAD;
      postMessage( msg, DOWNLOAD_INTERVAL );
    } else {
      L.i( "handleDownloadFailure on idle state, ignore" );
    }
  }

  private void handleContentData( byte[] data ) {
    //下载成功情况下的解析
    if ( !state.equals( "CONTENT_STATE_RECEIVING" ) ) {
      L.i( "handleContentData frame data is not valid" );
      return;
    }

    ContentFrame frame = parseFrame( data );
    // Checked after parseFrame because parseMetadata clears the flag while reading metadata.txt;
    // polling then stays stopped until handleState sees a new non-idle state.
    if ( !supportedType ) {
      L.i( "unsupport content Type" );
      state = "CONTENT_STATE_IDLE";
      if ( listener != null ) {
        listener.onFailed(); //不支持的类型
      }
      return;
    }
    // An unreadable zip comes back as null and is handled like an invalid frame: seq reset and the
    // next request scheduled.
    if ( frame == null || !frame.isValid() ) {
      L.i( "handleContentData frame info is not valid" );
      originSeq = -1;
      scheduleNextRequest();
      return;
    }

    // Only a frame that decodes and leaves the decoder complete reaches the listener, and its seq
    // becomes the origin for the next request; otherwise the next request starts from -1.
    if ( checkFrame( frame ) ) {
      if ( listener != null ) {
        listener.onFrame( frame, frameDecoder.getBitmaps() );
      }
      originSeq = frame.getMetadataInfo().getSeq();
    } else {
      L.i( "handleContentData fail to process content slices" );
      originSeq = -1;
    }
    scheduleNextRequest();
  }

  private ContentFrame parseFrame( byte[] data ) {
    //读取压缩包中的metadata.txt和jpg图片
    ZipInputStream stream = null;
    try {
      ContentFrame frm = new ContentFrame();
      frm.setImages( new HashMap<String, byte[]>() );
      ByteArrayInputStream bais = new ByteArrayInputStream( data );
      stream = new ZipInputStream( bais );
      ZipEntry zipEntry;
      // Entries other than metadata.txt and names ending in .jpg are skipped; a repeated name
      // replaces the earlier one.
      while ( ( zipEntry = stream.getNextEntry() ) != null ) {
        String name = zipEntry.getName();
        if ( name.equals( "metadata.txt" ) ) {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          int num; //bytes number
          while ( ( num = stream.read( buffer, 0, buffer.length ) ) > 0 ) {
            baos.write( buffer, 0, num );
          }
          ContentFrameMetadata metadata = parseMetadata( baos.toByteArray() );
          // A null parse result, from bad JSON, missing data or a wrong type, stores null
          // metadata.
          frm.setMetadataInfo( metadata != null ? new FrameMetadataInfo( metadata ) : null );
        } else if ( name.endsWith( ".jpg" ) ) {
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          int num;
          while ( ( num = stream.read( buffer, 0, buffer.length ) ) > 0 ) {
            baos.write( buffer, 0, num );
          }
          frm.getImages().put( name, baos.toByteArray() );
        }
      }
      // Any exception while reading returns null, and the finally block closes the stream in every
      // case.
      return frm;
    } catch ( Exception e ) {
      e.printStackTrace();
      return null;
    } finally {
      if ( stream != null ) {
        try {
          stream.close();
        } catch ( Exception e ) {
          e.printStackTrace();
        }
      }
    }
  }

  private ContentFrameMetadata parseMetadata( byte[] data ) {
    ContentFrameMetadata metadata = null;
    try {
      // The file is a JSON envelope whose type must be "frames"; its data part is parsed again as
      // ContentFrameMetadata, and any exception leaves the result null.
      ContentEnvelope envelope = JsonUtil.toObject( ByteBuffer.wrap( data ), ContentEnvelope.class );
      if ( envelope == null ) {
        return null;
      }
      if ( !envelope.getType().equals( "frames" ) ) {
        L.i( "invalid content type " + envelope.getType() );
        supportedType = false;
        return null;
      }
      if ( envelope.getData() != null ) {
        metadata = JsonUtil.toObject( envelope.getData(), ContentFrameMetadata.class );
      }
      L.i( "metadata " + metadata );
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    return metadata;
  }

  private boolean checkFrame( ContentFrame frame ) {
    // isComplete is consulted only when decode returns true.
    return frameDecoder.decode( frame ) && frameDecoder.isComplete();
  }

  private void scheduleNextRequest() {
    if ( state.equals( "CONTENT_STATE_RECEIVING" ) ) {
      long current = SystemClock.elapsedRealtime();
      // Example: a request started at 1000 ms and a reply handled at 1120 ms give elapsed 120, so
      // the delay is 300 − 120 = 180; at 1450 ms elapsed is 450 and the delay stays 1, as it does
      // when the clock has not moved past lastRequestTime.
      long delay = 1L;
      if ( current > lastRequestTime ) {
        long elapsed = current - lastRequestTime;
        if ( elapsed < DOWNLOAD_INTERVAL ) {
          delay = DOWNLOAD_INTERVAL - elapsed;
        }
      }
      // Overwritten again by startDownload when the posted message runs.
      lastRequestTime = current;
      Message startDownloadMsg = Message.obtain();
      startDownloadMsg.what = MSG_ID_START_DOWNLOAD;
      postMessage( startDownloadMsg, delay );
    }
  }

  /**
   * 封装了消息处理逻辑的回调。
   */
  private class MessageCallback implements Handler.Callback {

    @Override
    public boolean handleMessage( Message msg ) {
      boolean handled = true;
      try {
        switch ( msg.what ) {
        case MSG_ID_CONTENT_STATE:
          ContentStateInfo info = (ContentStateInfo) msg.obj;
          handleState( info );
          break;

        case MSG_ID_START_DOWNLOAD:
          startDownload();
          break;

        case MSG_ID_ON_DOWNLOAD_DATA:
          byte[] data = (byte[]) msg.obj;
          // Stale replies from an earlier session are dropped but still count as handled.
          if ( msg.arg1 == session ) {
            handleContentData( data );
          }
          break;

        case MSG_ID_ON_DOWNLOAD_FAILED:
          if ( msg.arg1 == session ) {
            handleDownloadFailure();
          }
          break;

        default:
          // Unknown codes, and exceptions thrown by a handler, return false.
          handled = false;
        }
      } catch ( Exception e ) {
        e.printStackTrace();
        handled = false;
      }
      return handled;
    }
  }

  public static interface FrameListener {

    /**
     * Called with the frame and the decoder's bitmap grid after a complete decode.
     */
    void onFrame( ContentFrame frame, Bitmap[][] bmps );
    /**
     * Called when the envelope type is not "frames", after which polling stops.
     */
    void onFailed();
  }

}
