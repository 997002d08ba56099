/*
 * Sends HTTP or HTTPS GET, raw-body POST and multipart file-upload requests through
 * HttpURLConnection. It returns the status, body and response headers wrapped in an MResult. An
 * instance copies the static HTTPS flag and timeouts when it is built, and its DoGet, DoPost and
 * DoPostFiles pick the matching static variant from that copy. Each variant checks the URL, opens
 * the connection, applies headers and positive timeouts, sends any body, then reads the status,
 * body and header map. Any exception becomes a failed MResult with a numeric code string and the
 * message, and an opened connection is disconnected in finally.
 */
package com.valbelio.mitch.http;

import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Each instance has its own transport choice and timeouts, while the static setters change only
 * the defaults that later constructors copy.
 */
public class MHttpClient
{
	/**
	 * The value becomes the filename attribute of the part's Content-Disposition header. A map
	 * lacking a non-null value under any of these three keys is skipped.
	 */
	public static final String c_strParamKeyFileName = "FileName";
	/**
	 * The value is a path opened with FileInputStream, and its bytes become the part's body.
	 */
	public static final String c_strParamKeyFilePath = "FilePath";
	/**
	 * The value becomes the form field name of the part, not its MIME type, which is always
	 * written as application/octet-stream.
	 */
	public static final String c_strParamKeyFileType = "FileType";
	/**
	 * Chunk size in bytes for every response read and for copying upload files. With a
	 * Content-Length of 5000, readContent asks for 2048, 2048, then 904 bytes, and any read may
	 * return fewer.
	 */
	private static final int c_iSizeRecvOnce = 2048;
	
	/**
	 * Holds the status code, the raw body (null when there is no body) and the response header
	 * map. Getters return the stored references as they are.
	 */
	public static class MHttpResult
	{
		private int returnCode = 0;
		private byte[] context = null;
		/**
		 * Header map taken from getHeaderFields, stored as the connection returned it.
		 */
		private Map<String,List<String>> param = null;
		
		public MHttpResult(int iReturnCode,byte[] bContext,Map<String,List<String>> mapParam)
		{
			returnCode = iReturnCode;
			context = bContext;
			param = mapParam;
		}

		public int getReturnCode()
		{
			return returnCode;
		}

		public void setReturnCode(int returnCode)
		{
			this.returnCode = returnCode;
		}

		public byte[] getContext()
		{
			return context;
		}

		public void setContext(byte[] context)
		{
			this.context = context;
		}

		public Map<String,List<String>> getParam()
		{
			return param;
		}

		public void setParam(Map<String,List<String>> param)
		{
			this.param = param;
		}
		
	}
	
	/**
	 * Process-wide defaults copied into each new instance. Changing them later leaves instances
	 * that already exist unchanged.
	 */
	private static boolean defaultHttps = false;
	/**
	 * 30 * 1000 = 30000 ms, that is 30 seconds, for both reads and connects.
	 */
	private static int defaultReadTimeout = 30 * 1000;
	private static int defaultConnectTimeout = 30 * 1000;
	
	/**
	 * These initial values are overwritten by the constructor with the current static defaults.
	 */
	private boolean isHttps = false;
	private int readTimeout = 30 * 1000;
	private int connectTimeout = 30 * 1000;
	
	/**
	 * Copies the three static defaults, so setHttpsGlobal and the global timeout setters must be
	 * called before construction to take effect here.
	 */
	public MHttpClient()
	{
		isHttps = defaultHttps;
		readTimeout = defaultReadTimeout;
		connectTimeout = defaultConnectTimeout;
	}
	
	/**
	 * Delegates to the static GET variant chosen by isHttps, passing this instance's timeouts.
	 */
	public MResult<MHttpResult> DoGet(String strURL,Map<String,String> mapHeader)
	{
		if (isHttps)
		{
			return DoHttpsGet(strURL, mapHeader, readTimeout, connectTimeout);
		}
		else
		{
			return DoHttpGet(strURL, mapHeader, readTimeout, connectTimeout);
		}
	}
	
	/**
	 * bData may be null, in which case no body is written, but output is still enabled on the
	 * connection.
	 */
	public MResult<MHttpResult> DoPost(String strURL,Map<String,String> mapHeader,byte[] bData)
	{
		if (isHttps)
		{
			return DoHttpsPost(strURL, mapHeader, bData, readTimeout, connectTimeout);
		}
		else
		{
			return DoHttpPost(strURL, mapHeader, bData, readTimeout, connectTimeout);
		}
	}
	
	/**
	 * Each map in mapListFile needs String values under the FileName, FilePath and FileType keys.
	 */
	public MResult<MHttpResult> DoPostFiles(String strURL,Map<String,String> mapHeader,List<Map<String,Object>> mapListFile)
	{
		if (isHttps)
		{
			return DoHttpsPostFiles(strURL, mapHeader, mapListFile, readTimeout, connectTimeout);
		}
		else
		{
			return DoHttpPostFiles(strURL, mapHeader, mapListFile, readTimeout, connectTimeout);
		}
	}

	public boolean isHttps()
	{
		return isHttps;
	}

	/**
	 * Only chooses which static variant the Do methods call. The URL scheme must agree, because
	 * the HTTPS variants cast the connection to HttpsURLConnection.
	 */
	public void setHttps(boolean isHttps)
	{
		this.isHttps = isHttps;
	}

	public int getConnectTimeout()
	{
		return connectTimeout;
	}

	/**
	 * Value is in milliseconds. Zero or a negative value leaves the connection's own default,
	 * because the static variants apply only positive values.
	 */
	public void setConnectTimeout(int connectTimeout)
	{
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout()
	{
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout)
	{
		this.readTimeout = readTimeout;
	}
	
	/**
	 * Affects only instances constructed after the call.
	 */
	public static void setHttpsGlobal(boolean bHttps)
	{
		MHttpClient.defaultHttps = bHttps;
	}
	
	public static void setReadTimeoutGlobal(int iTimeoutInMs)
	{
		MHttpClient.defaultReadTimeout = iTimeoutInMs;
	}
	
	public static void setConnectTimeoutGlobal(int iTimeoutInMs)
	{
		MHttpClient.defaultConnectTimeout = iTimeoutInMs;
	}
	
	/**
	 * Reads exactly iContentLength bytes and loops because read may return fewer than requested.
	 * The last request is trimmed so nothing past the body is consumed. If the stream ends early,
	 * the EOFException reaches the caller's catch and becomes a failed result. Callers pass only
	 * lengths above zero.
	 */
	private static byte[] readContent(InputStream inputStream, int iContentLength) throws IOException
	{
		// Initial capacity is capped at the chunk size, so a large declared length does not
		// preallocate the whole body.
		ByteArrayOutputStream output = new ByteArrayOutputStream(Math.min(iContentLength, c_iSizeRecvOnce));
		byte[] buf = new byte[c_iSizeRecvOnce];
		int iReadTotal = 0;
		while (iReadTotal < iContentLength)
		{
			// Example: with a length of 3000, the first call asks for 2048 bytes. If it gets all
			// 2048, the next asks for min(2048, 952) = 952.
			int iRead = inputStream.read(buf, 0, Math.min(c_iSizeRecvOnce, iContentLength - iReadTotal));
			if (iRead < 0)
			{
				throw new EOFException("response body shorter than Content-Length");
			}
			output.write(buf, 0, iRead);
			iReadTotal += iRead;
		}
		return output.toByteArray();
	}
	
	/**
	 * Reads a body of unknown length (a chunked answer) to end of stream, in chunks of at most
	 * c_iSizeRecvOnce. An empty body gives null.
	 */
	private static byte[] readToEnd(InputStream inputStream) throws IOException
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] bPiece = new byte[c_iSizeRecvOnce];
		int iRead;
		// A read with a positive length returns at least one byte or -1, so the loop ends at end
		// of stream.
		while ((iRead = inputStream.read(bPiece, 0, c_iSizeRecvOnce)) > 0)
		{
			output.write(bPiece, 0, iRead);
		}
		// Returns null rather than an empty array, matching the null a caller keeps when no stream
		// was available.
		return output.size() > 0 ? output.toByteArray() : null;
	}
	
	/**
	 * Returns success whenever a status was read, including 4xx and 5xx codes, so callers must
	 * check getReturnCode. Failure codes are "1" for a null or empty URL and "3" if openConnection
	 * gives null. Any other exception, such as a malformed URL, a connect failure, a timeout or a
	 * short body, gives "-1".
	 */
	public static MResult<MHttpResult> DoHttpGet(String strURL,Map<String,String> mapHeader,Integer iReadTimeoutInMs,Integer iConnTimeoutInMs)
	{
		HttpURLConnection httpConn = null;
		MResult<MHttpResult> ret;
		int iErrorCode = -1;
		
		try
		{
			if (strURL == null || strURL.isEmpty())
			{
				iErrorCode = 1;
				throw new Exception("param strURL invalid");
			}
			// An https URL also passes this cast, since HttpsURLConnection extends
			// HttpURLConnection. It then uses whatever default SSL socket factory is current, and
			// the HTTPS variants replace that factory.
			httpConn = (HttpURLConnection)new URL(strURL).openConnection();
			if (httpConn != null)
			{
				if (mapHeader != null)
				{
					for (String strKey : mapHeader.keySet())
					{
						// Null and empty keys are skipped here, while the POST variants pass every
						// key through.
						if (strKey != null && !strKey.isEmpty())
						{
							httpConn.setRequestProperty(strKey, mapHeader.get(strKey));
						}
					}
				}
				// A null, zero or negative timeout leaves the connection's default in place.
				if (iConnTimeoutInMs != null && iConnTimeoutInMs > 0)
				{
					httpConn.setConnectTimeout(iConnTimeoutInMs);
				}
				if (iReadTimeoutInMs != null && iReadTimeoutInMs > 0)
				{
					httpConn.setReadTimeout(iReadTimeoutInMs);
				}
				// Headers and timeouts must be set before this call, because request properties
				// cannot be changed once the connection is made.
				httpConn.connect();
				// On an error status, getInputStream would throw, so the body is read from the
				// error stream instead and the status code is returned.
				int iReturnCode = httpConn.getResponseCode();
				// getContentLength returns -1 when the header is absent, so both -1 and 0 take the
				// read-to-end branch.
				int iContentLength = httpConn.getContentLength();
				byte[] bContext = null;
				if (iContentLength > 0)
				{
					// getErrorStream may return null when the server sent no error body, and the
					// body then stays null.
					InputStream inputStream = iReturnCode >= 400 ? httpConn.getErrorStream() : httpConn.getInputStream();
					if (inputStream != null)
					{
						bContext = readContent(inputStream, iContentLength);
					}
				}
				else
				{
					try
					{
						// Each read fills a fresh 2048-byte array, and the parallel list records
						// how many of its bytes are valid. For example, reads of 2048 and 300
						// bytes give sizes [2048, 300], which MTool.joinData receives with the two
						// arrays.
						List<byte[]> listRead = new ArrayList<byte[]>();
						List<Integer> listReadSize = new ArrayList<Integer>();
						InputStream inputStream = iReturnCode >= 400 ? httpConn.getErrorStream() : httpConn.getInputStream();
						if (inputStream != null)
						{
							do
							{
								byte[] bPiece = new byte[c_iSizeRecvOnce];
								int iRead = inputStream.read(bPiece, 0, c_iSizeRecvOnce);
								if (iRead > 0)
								{
									listRead.add(bPiece);
									listReadSize.add(iRead);
								}
								else
								{
									break;
								}
							}
							while (true);
							// When nothing was read, the body stays null instead of being an empty
							// array.
							if (!listRead.isEmpty())
							{
								bContext = MTool.joinData(listRead,listReadSize);
							}
						}
					}
					catch(Exception ex)
					{
						// Prints and rethrows, so the outer catch prints the same trace again and
						// reports code "-1".
						ex.printStackTrace();
						throw ex;
					}
				}
				Map<String,List<String>> mapResultHeader = httpConn.getHeaderFields();
				MHttpResult httpResult = new MHttpResult(iReturnCode, bContext, mapResultHeader);
				// A 404 or 500 response still produces a successful MResult that carries that
				// status.
				ret = new MResult<MHttpResult>(true, null, null, httpResult);
			}
			else
			{
				iErrorCode = 3;
				throw new Exception("create Connection fail");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// iErrorCode is still -1 here unless a specific check set it just before throwing.
			ret = new MResult<MHttpResult>(false, Integer.toString(iErrorCode), ex.getMessage(), null);
		}
		finally
		{
			if (httpConn != null)
			{
				// Runs on both the success and failure paths once a connection object exists,
				// after the body has already been copied into memory.
				httpConn.disconnect();
			}
		}
		return ret;
	}
	
	/**
	 * Same flow and result shape as DoHttpGet, except that the body is written before the status
	 * is read. Failure codes are "1" for a bad URL, "4" for a null connection and "20" for a null
	 * output stream, and anything else gives "-1".
	 */
	public static MResult<MHttpResult> DoHttpPost(String strURL,Map<String,String> mapHeader,byte[] bData,Integer iReadTimeoutInMs,Integer iConnTimeoutInMs)
	{
		HttpURLConnection httpConn = null;
		MResult<MHttpResult> ret;
		int iErrorCode = -1;
		
		try
		{
			if (strURL == null || strURL.isEmpty())
			{
				iErrorCode = 1;
				throw new Exception("param strURL invalid");
			}
			
			httpConn = (HttpURLConnection)new URL(strURL).openConnection();
			if (httpConn != null)
			{
				if (mapHeader != null)
				{
					for (String strKey : mapHeader.keySet())
					{
						// Keys are not filtered here. A null key makes setRequestProperty throw
						// NullPointerException, which yields a failed result with code "-1".
						httpConn.setRequestProperty(strKey, mapHeader.get(strKey));
					}
				}
				if (iConnTimeoutInMs != null && iConnTimeoutInMs > 0)
				{
					httpConn.setConnectTimeout(iConnTimeoutInMs);
				}
				if (iReadTimeoutInMs != null && iReadTimeoutInMs > 0)
				{
					httpConn.setReadTimeout(iReadTimeoutInMs);
				}
				// setDoOutput must come before getOutputStream. No explicit connect is needed,
				// because getOutputStream or getResponseCode opens the connection.
				httpConn.setDoInput(true);
				httpConn.setDoOutput(true);
				if (bData != null)
				{
					OutputStream output = httpConn.getOutputStream();
					if (output != null)
					{
						// The whole array is written in one call. getResponseCode below then
						// completes the request and reads the status.
						output.write(bData);
					}
					else
					{
						iErrorCode = 20;
						throw new Exception("get output stream fail");
					}
				}
				// The status is read only after the body is written, so this is where the request
				// is finished and sent.
				int iReturnCode = httpConn.getResponseCode();
				int iContentLength = httpConn.getContentLength();
				byte[] bContext = null;
				if (iContentLength > 0)
				{
					InputStream inputStream = iReturnCode >= 400 ? httpConn.getErrorStream() : httpConn.getInputStream();
					if (inputStream != null)
					{
						bContext = readContent(inputStream, iContentLength);
					}
				}
				else
				{
					try
					{
						List<byte[]> listRead = new ArrayList<byte[]>();
						List<Integer> listReadSize = new ArrayList<Integer>();
						InputStream inputStream = iReturnCode >= 400 ? httpConn.getErrorStream() : httpConn.getInputStream();
						if (inputStream != null)
						{
							do
							{
								byte[] bPiece = new byte[c_iSizeRecvOnce];
								int iRead = inputStream.read(bPiece, 0, c_iSizeRecvOnce);
								if (iRead > 0)
								{
									listRead.add(bPiece);
									listReadSize.add(iRead);
								}
								else
								{
									break;
								}
							}
							while (true);
							if (!listRead.isEmpty())
							{
								bContext = MTool.joinData(listRead,listReadSize);
							}
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						throw ex;
					}
				}
				Map<String,List<String>> mapResultHeader = httpConn.getHeaderFields();
				MHttpResult httpResult = new MHttpResult(iReturnCode, bContext, mapResultHeader);
				ret = new MResult<MHttpResult>(true, null, null, httpResult);
			}
			else
			{
				iErrorCode = 4;
				throw new Exception("create connection fail");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ret = new MResult<MHttpResult>(false, Integer.toString(iErrorCode), ex.getMessage(), null);
		}
		finally
		{
			if (httpConn != null)
			{
				httpConn.disconnect();
			}
		}
		return ret;
	}
	
	/**
	 * Builds a multipart/form-data body that is streamed straight from the listed files. Failure
	 * codes are "1" for a bad URL, "3" for a null connection and "100" for a null output stream.
	 * Anything else gives "-1", for example a missing file, a null mapListFile or a non-String
	 * value under one of the keys.
	 */
	public static MResult<MHttpResult> DoHttpPostFiles(String strURL,Map<String,String> mapHeader,List<Map<String,Object>> mapListFile,Integer iReadTimeoutInMs,Integer iConnTimeoutInMs)
	{
		HttpURLConnection httpConn = null;
		MResult<MHttpResult> ret;
		int iErrorCode = -1;
		
		try
		{
			if (strURL == null || strURL.isEmpty())
			{
				iErrorCode = 1;
				throw new Exception("param strURL invalid");
			}
			
			httpConn = (HttpURLConnection)new URL(strURL).openConnection();
			if (httpConn != null)
			{
				if (mapHeader != null)
				{
					for (String strKey : mapHeader.keySet())
					{
						httpConn.setRequestProperty(strKey, mapHeader.get(strKey));
					}
				}
				if (iConnTimeoutInMs != null && iConnTimeoutInMs > 0)
				{
					httpConn.setConnectTimeout(iConnTimeoutInMs);
				}
				if (iReadTimeoutInMs != null && iReadTimeoutInMs > 0)
				{
					httpConn.setReadTimeout(iReadTimeoutInMs);
				}
				
				// A random UUID string of 36 characters with hyphens serves as the part boundary
				// for this request.
				String strBoundary = UUID.randomUUID().toString();
				
				httpConn.setDoInput(true);
				httpConn.setDoOutput(true);
				httpConn.setUseCaches(false);
				// Set after the caller's headers, so it replaces any Content-Type given in
				// mapHeader.
				httpConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + strBoundary);
				
				// Opening the output stream connects, so every property, including Content-Type,
				// must already be set by this point.
				OutputStream outputStream = httpConn.getOutputStream();
				if (outputStream != null)
				{
					DataOutputStream dataOutput = new DataOutputStream(outputStream);
					byte[] buf = new byte[c_iSizeRecvOnce];

					// An empty list sends only the closing delimiter.
					for (Map<String,Object> mapFile : mapListFile)
					{
						// Null entries and entries missing a key are skipped without error. A
						// value that is not a String throws ClassCastException.
						if (mapFile != null)
						{
							String strFileName = (String)mapFile.get(c_strParamKeyFileName);
							if (strFileName != null)
							{
								String strFilePath = (String)mapFile.get(c_strParamKeyFilePath);
								if (strFilePath != null)
								{
									String strFileType = (String)mapFile.get(c_strParamKeyFileType);
									if (strFileType != null)
									{
										// Example: boundary B, type "file" and name "a.txt" give
										// "--B", CRLF, the Content-Disposition line with
										// name="file" and filename="a.txt", CRLF, the Content-Type
										// line, and a blank line, followed by the raw file bytes.
										StringBuffer sb = new StringBuffer();
										sb.append("--");
										sb.append(strBoundary);
										sb.append("\r\n");
										sb.append("Content-Disposition:form-data; name=\"");
										sb.append(strFileType);
										sb.append("\"; filename=\"");
										sb.append(strFileName);
										sb.append("\"\r\n");
										sb.append("Content-Type: application/octet-stream; charset=utf-8\r\n\r\n");
										// getBytes uses the platform default charset, so non-ASCII
										// file names are encoded in that charset.
										byte[] head = sb.toString().getBytes();
										dataOutput.write(head);
										
										// A path that cannot be opened throws
										// FileNotFoundException, which ends the whole upload with
										// a failed result before the status is read.
										InputStream inputStream = new FileInputStream(strFilePath);
										int iRead = 0;
										// Copies the file in chunks of up to 2048 bytes until read
										// returns -1.
										do 
										{
											iRead = inputStream.read(buf);
											if (iRead != -1)
											{
												dataOutput.write(buf, 0, iRead);
											}
											else
											{
												break;
											}
										}
										while(true);
										inputStream.close();
										// The CRLF ends the part's data so the next boundary line
										// starts on its own line.
										dataOutput.write("\r\n".getBytes());
										dataOutput.flush();
									}
								}
							}
						}
					}
					// The closing delimiter is the boundary followed by a trailing "--".
					byte[] end_data = ("--" + strBoundary + "--\r\n").getBytes();
					dataOutput.write(end_data);
					dataOutput.flush();
				}
				else
				{
					iErrorCode = 100;
					throw new Exception("get output stream fail");
				}
				// The status is read only after the closing delimiter has been flushed.
				int iReturnCode = httpConn.getResponseCode();
				int iContentLength = httpConn.getContentLength();
				byte[] bContext = null;
				if (iContentLength > 0)
				{
					InputStream inputStream = iReturnCode >= 400 ? httpConn.getErrorStream() : httpConn.getInputStream();
					if (inputStream != null)
					{
						bContext = readContent(inputStream, iContentLength);
					}
				}
				else
				{
					// No Content-Length (a chunked answer): as in the GET and POST variants, the
					// body is read to end of stream.
					InputStream inputStream = iReturnCode >= 400 ? httpConn.getErrorStream() : httpConn.getInputStream();
					if (inputStream != null)
					{
						bContext = readToEnd(inputStream);
					}
				}
				Map<String,List<String>> mapResultHeader = httpConn.getHeaderFields();
				MHttpResult httpResult = new MHttpResult(iReturnCode, bContext, mapResultHeader);
				ret = new MResult<MHttpResult>(true, null, null, httpResult);
			}
			else
			{
				iErrorCode = 3;
				throw new Exception("create connection fail");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ret = new MResult<MHttpResult>(false, Integer.toString(iErrorCode), ex.getMessage(), null);
		}
		finally
		{
			if (httpConn != null)
			{
				httpConn.disconnect();
			}
		}
		return ret;
	}
	
	/**
	 * Same flow, result and failure codes as DoHttpGet, over HttpsURLConnection.
	 */
	public static MResult<MHttpResult> DoHttpsGet(String strURL,Map<String,String> mapHeader,Integer iReadTimeoutInMs,Integer iConnTimeoutInMs)
	{
		HttpsURLConnection httpsConn = null;
		MResult<MHttpResult> ret;
		int iErrorCode = -1;
		
		try
		{
			if (strURL == null || strURL.isEmpty())
			{
				iErrorCode = 1;
				throw new Exception("param strURL invalid");
			}
			SSLContext sslContext = null;
			// A new TLS context is built on every call.
			sslContext = SSLContext.getInstance("TLS");
			// default trust managers: server certificates are verified
			sslContext.init(null, null, new SecureRandom());
			// This replaces the JVM-wide default socket factory of HttpsURLConnection. It
			// therefore also applies to HTTPS connections opened later anywhere in the process,
			// including through DoHttpGet.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            
			// For an http URL this cast throws ClassCastException, which becomes a failed result
			// with code "-1".
			httpsConn = (HttpsURLConnection)new URL(strURL).openConnection();
			if (httpsConn != null)
			{
				if (mapHeader != null)
				{
					for (String strKey : mapHeader.keySet())
					{
						if (strKey != null && !strKey.isEmpty())
						{
							httpsConn.setRequestProperty(strKey, mapHeader.get(strKey));
						}
					}
				}
				if (iConnTimeoutInMs != null && iConnTimeoutInMs > 0)
				{
					httpsConn.setConnectTimeout(iConnTimeoutInMs);
				}
				if (iReadTimeoutInMs != null && iReadTimeoutInMs > 0)
				{
					httpsConn.setReadTimeout(iReadTimeoutInMs);
				}
				// Only the two GET variants call connect explicitly. The others rely on
				// getOutputStream or getResponseCode to connect.
				httpsConn.connect();
				
				int iReturnCode = httpsConn.getResponseCode();
				int iContentLength = httpsConn.getContentLength();
				byte[] bContext = null;
				if (iContentLength > 0)
				{
					InputStream inputStream = iReturnCode >= 400 ? httpsConn.getErrorStream() : httpsConn.getInputStream();
					if (inputStream != null)
					{
						bContext = readContent(inputStream, iContentLength);
					}
				}
				else
				{
					try
					{
						List<byte[]> listRead = new ArrayList<byte[]>();
						List<Integer> listReadSize = new ArrayList<Integer>();
						InputStream inputStream = iReturnCode >= 400 ? httpsConn.getErrorStream() : httpsConn.getInputStream();
						if (inputStream != null)
						{
							do
							{
								byte[] bPiece = new byte[c_iSizeRecvOnce];
								int iRead = inputStream.read(bPiece, 0, c_iSizeRecvOnce);
								if (iRead > 0)
								{
									listRead.add(bPiece);
									listReadSize.add(iRead);
								}
								else
								{
									break;
								}
							}
							while (true);
							if (!listRead.isEmpty())
							{
								bContext = MTool.joinData(listRead,listReadSize);
							}
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						throw ex;
					}
				}
				Map<String,List<String>> mapResultHeader = httpsConn.getHeaderFields();
				MHttpResult httpResult = new MHttpResult(iReturnCode, bContext, mapResultHeader);
				ret = new MResult<MHttpResult>(true, null, null, httpResult);
			}
			else
			{
				iErrorCode = 3;
				throw new Exception("create Connection fail");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ret = new MResult<MHttpResult>(false, Integer.toString(iErrorCode), ex.getMessage(), null);
		}
		finally
		{
			if (httpsConn != null)
			{
				httpsConn.disconnect();
			}
		}
		return ret;
	}
	
	/**
	 * Same as DoHttpPost over HTTPS, with codes "1", "4", "20" and "-1", after installing a new
	 * TLS default factory as DoHttpsGet does.
	 */
	public static MResult<MHttpResult> DoHttpsPost(String strURL,Map<String,String> mapHeader,byte[] bData,Integer iReadTimeoutInMs,Integer iConnTimeoutInMs)
	{
		HttpsURLConnection httpsConn = null;
		MResult<MHttpResult> ret;
		int iErrorCode = -1;
		
		try
		{
			if (strURL == null || strURL.isEmpty())
			{
				iErrorCode = 1;
				throw new Exception("param strURL invalid");
			}
			SSLContext sslContext = null;
			sslContext = SSLContext.getInstance("TLS");
			// default trust managers: server certificates are verified
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            
			httpsConn = (HttpsURLConnection)new URL(strURL).openConnection();
			if (httpsConn != null)
			{
				if (mapHeader != null)
				{
					for (String strKey : mapHeader.keySet())
					{
						// Unlike DoHttpsGet, null and empty keys are not skipped here.
						httpsConn.setRequestProperty(strKey, mapHeader.get(strKey));
					}
				}
				if (iConnTimeoutInMs != null && iConnTimeoutInMs > 0)
				{
					httpsConn.setConnectTimeout(iConnTimeoutInMs);
				}
				if (iReadTimeoutInMs != null && iReadTimeoutInMs > 0)
				{
					httpsConn.setReadTimeout(iReadTimeoutInMs);
				}
				httpsConn.setDoInput(true);
				httpsConn.setDoOutput(true);
				
				if (bData != null)
				{
					OutputStream output = httpsConn.getOutputStream();
					if (output != null)
					{
						output.write(bData);
					}
					else
					{
						iErrorCode = 20;
						throw new Exception("get output stream fail");
					}
				}
				
				int iReturnCode = httpsConn.getResponseCode();
				int iContentLength = httpsConn.getContentLength();
				byte[] bContext = null;
				if (iContentLength > 0)
				{
					InputStream inputStream = iReturnCode >= 400 ? httpsConn.getErrorStream() : httpsConn.getInputStream();
					if (inputStream != null)
					{
						bContext = readContent(inputStream, iContentLength);
					}
				}
				else
				{
					try
					{
						List<byte[]> listRead = new ArrayList<byte[]>();
						List<Integer> listReadSize = new ArrayList<Integer>();
						InputStream inputStream = iReturnCode >= 400 ? httpsConn.getErrorStream() : httpsConn.getInputStream();
						if (inputStream != null)
						{
							do
							{
								byte[] bPiece = new byte[c_iSizeRecvOnce];
								int iRead = inputStream.read(bPiece, 0, c_iSizeRecvOnce);
								if (iRead > 0)
								{
									listRead.add(bPiece);
									listReadSize.add(iRead);
								}
								else
								{
									break;
								}
							}
							while (true);
							if (!listRead.isEmpty())
							{
								bContext = MTool.joinData(listRead,listReadSize);
							}
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
						throw ex;
					}
				}
				Map<String,List<String>> mapResultHeader = httpsConn.getHeaderFields();
				MHttpResult httpResult = new MHttpResult(iReturnCode, bContext, mapResultHeader);
				ret = new MResult<MHttpResult>(true, null, null, httpResult);
			}
			else
			{
				iErrorCode = 4;
				throw new Exception("create connection fail");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ret = new MResult<MHttpResult>(false, Integer.toString(iErrorCode), ex.getMessage(), null);
		}
		finally
		{
			if (httpsConn != null)
			{
				httpsConn.disconnect();
			}
		}
		return ret;
	}
	
	/**
	 * Same multipart layout, entry rules and failure codes ("1", "3", "100" and "-1") as
	 * DoHttpPostFiles, over HTTPS with a new TLS default factory installed first.
	 */
	public static MResult<MHttpResult> DoHttpsPostFiles(String strURL,Map<String,String> mapHeader,List<Map<String,Object>> mapListFile,Integer iReadTimeoutInMs,Integer iConnTimeoutInMs)
	{
		HttpsURLConnection httpsConn = null;
		MResult<MHttpResult> ret;
		int iErrorCode = -1;
		
		try
		{
			if (strURL == null || strURL.isEmpty())
			{
				iErrorCode = 1;
				throw new Exception("param strURL invalid");
			}
			SSLContext sslContext = null;
			sslContext = SSLContext.getInstance("TLS");
			// default trust managers: server certificates are verified
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            
			httpsConn = (HttpsURLConnection)new URL(strURL).openConnection();
			if (httpsConn != null)
			{
				if (mapHeader != null)
				{
					for (String strKey : mapHeader.keySet())
					{
						httpsConn.setRequestProperty(strKey, mapHeader.get(strKey));
					}
				}
				if (iConnTimeoutInMs != null && iConnTimeoutInMs > 0)
				{
					httpsConn.setConnectTimeout(iConnTimeoutInMs);
				}
				if (iReadTimeoutInMs != null && iReadTimeoutInMs > 0)
				{
					httpsConn.setReadTimeout(iReadTimeoutInMs);
				}
				
				String strBoundary = UUID.randomUUID().toString();
				
				httpsConn.setDoInput(true);
				httpsConn.setDoOutput(true);
				httpsConn.setUseCaches(false);
				// Set after mapHeader is applied, so it overrides any Content-Type the caller
				// supplied.
				httpsConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + strBoundary);
				
				OutputStream outputStream = httpsConn.getOutputStream();
				if (outputStream != null)
				{
					DataOutputStream dataOutput = new DataOutputStream(outputStream);
					byte[] buf = new byte[c_iSizeRecvOnce];

					for (Map<String,Object> mapFile : mapListFile)
					{
						if (mapFile != null)
						{
							String strFileName = (String)mapFile.get(c_strParamKeyFileName);
							if (strFileName != null)
							{
								String strFilePath = (String)mapFile.get(c_strParamKeyFilePath);
								if (strFilePath != null)
								{
									String strFileType = (String)mapFile.get(c_strParamKeyFileType);
									if (strFileType != null)
									{
										StringBuffer sb = new StringBuffer();
										sb.append("--");
										sb.append(strBoundary);
										sb.append("\r\n");
										sb.append("Content-Disposition:form-data; name=\"");
										sb.append(strFileType);
										sb.append("\"; filename=\"");
										sb.append(strFileName);
										sb.append("\"\r\n");
										sb.append("Content-Type: application/octet-stream; charset=utf-8\r\n\r\n");
										byte[] head = sb.toString().getBytes();
										dataOutput.write(head);
										
										// A path that cannot be opened makes the whole call fail
										// with code "-1".
										InputStream inputStream = new FileInputStream(strFilePath);
										int iRead = 0;
										do 
										{
											iRead = inputStream.read(buf);
											if (iRead != -1)
											{
												dataOutput.write(buf, 0, iRead);
											}
											else
											{
												break;
											}
										}
										while(true);
										inputStream.close();
										dataOutput.write("\r\n".getBytes());
										dataOutput.flush();
									}
								}
							}
						}
					}
					byte[] end_data = ("--" + strBoundary + "--\r\n").getBytes();
					dataOutput.write(end_data);
					dataOutput.flush();
				}
				else
				{
					iErrorCode = 100;
					throw new Exception("get output stream fail");
				}
				// The status is read after the closing delimiter is flushed, and the body is read
				// exactly as in DoHttpPostFiles.
				int iReturnCode = httpsConn.getResponseCode();
				int iContentLength = httpsConn.getContentLength();
				byte[] bContext = null;
				if (iContentLength > 0)
				{
					InputStream inputStream = iReturnCode >= 400 ? httpsConn.getErrorStream() : httpsConn.getInputStream();
					if (inputStream != null)
					{
						bContext = readContent(inputStream, iContentLength);
					}
				}
				else
				{
					// No Content-Length (a chunked answer): as in the GET and POST variants, the
					// body is read to end of stream.
					InputStream inputStream = iReturnCode >= 400 ? httpsConn.getErrorStream() : httpsConn.getInputStream();
					if (inputStream != null)
					{
						bContext = readToEnd(inputStream);
					}
				}
				Map<String,List<String>> mapResultHeader = httpsConn.getHeaderFields();
				MHttpResult httpResult = new MHttpResult(iReturnCode, bContext, mapResultHeader);
				ret = new MResult<MHttpResult>(true, null, null, httpResult);
			}
			else
			{
				iErrorCode = 3;
				throw new Exception("create connection fail");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ret = new MResult<MHttpResult>(false, Integer.toString(iErrorCode), ex.getMessage(), null);
		}
		finally
		{
			if (httpsConn != null)
			{
				httpsConn.disconnect();
			}
		}
		return ret;
	}
}
