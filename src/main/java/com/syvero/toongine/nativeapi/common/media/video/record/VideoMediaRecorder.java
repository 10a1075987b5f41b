/*
 * Records MP4 video with microphone audio from an Android camera through a MediaRecorder, and
 * takes still pictures rotated to match the device orientation. startRecord resets or recreates
 * the recorder, unlocks the camera, configures and starts it, and endRecord stops and releases it,
 * returning the output path or null. The recorder field, isRecording and outputPath are shared by
 * these calls. Error and picture events come back through static handlers that receive this
 * instance. The static video size is shared by every instance.
 */
package com.syvero.toongine.nativeapi.common.media.video.record;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;

@NBSInstrumented
public class VideoMediaRecorder implements IRecorder2 {
    private static final int AUDIO_CHANNELS = 2;
    private static final int AUDIO_SAMPLING_RATE = 44100;
    /**
     * Only reported by getMaxDuration; the recorder is never given this limit.
     */
    private static final long DEFAULT_RECORDER_MAXDURATION = 10000;
    /**
     * Static, so every instance shares it; it keeps the last chosen size and is the fallback when
     * no optimal size is found.
     */
    public static int videoHeight = 480;
    public static int videoWidth = 640;
    private String fileName;
    private String filePath;
    private boolean isRecording = false;
    private String outputPath;
    /**
     * Becomes null after endRecord or a server-died error; startRecord then builds a new one.
     */
    private MediaRecorder recorder = new MediaRecorder();

    public VideoMediaRecorder(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    /**
     * MediaRecorder requires sources before the output format, and the format before encoders and
     * size; another order throws IllegalStateException. The bit rate equals the expected pixel
     * count, so 640 by 480 gives 307200.
     */
    private void initMediaRecorder(Camera.Size previewSize, int expectWidth, int expectHeight) {
        this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        this.recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        this.recorder.setAudioChannels(AUDIO_CHANNELS);
        this.recorder.setAudioSamplingRate(AUDIO_SAMPLING_RATE);
        if (previewSize != null) {
            videoWidth = previewSize.width;
            videoHeight = previewSize.height;
        }
        this.recorder.setVideoSize(videoWidth, videoHeight);
        this.recorder.setVideoEncodingBitRate(expectWidth * expectHeight);
        this.recorder.setOnErrorListener(VideoMediaRecorderErrorListener.create(this));
    }

    /**
     * Called from the error listener; only a dead media server is handled. Nulling the field makes
     * endRecord skip stop and startRecord create a fresh recorder.
     */
    static void handleRecorderError(VideoMediaRecorder mediaRecorder, MediaRecorder mr, int what, int extra) {
        // The media server died, the recorder can no longer be used
        if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
            mr.reset();
            mr.release();
            mediaRecorder.recorder = null;
        }
    }

    /**
     * For the back camera the sensor orientation is added modulo 360, e.g. orient 2 with sensor 90
     * gives (270 + 90) % 360 = 0. The front table ignores sensor orientation.
     */
    public int getDegrees(CameraWrapper wrapper, int orient) {
        int degrees;
        if (wrapper.isBackCamera()) {
            switch (orient) {
                case 1:
                    degrees = 0;
                    break;
                case 2:
                    degrees = 270;
                    break;
                case 3:
                    degrees = 180;
                    break;
                default:
                    degrees = 90;
                    break;
            }
            return (degrees + wrapper.cameraInfo.orientation) % 360;
        }
        switch (orient) {
            case 1:
                degrees = 270;
                break;
            case 3:
                degrees = 90;
                break;
            case 4:
                degrees = 180;
                break;
            default:
                degrees = 0;
                break;
        }
        return degrees;
    }

    @Override
    public boolean startRecord(CameraWrapper wrapper, int expectWidth, int expectHeight, int recordOrient) {
        // Refusing while recording keeps the running session from being reset.
        if (wrapper == null || wrapper.camera == null || this.isRecording) {
            return false;
        }
        if (this.recorder == null) {
            this.recorder = new MediaRecorder();
        } else {
            // Returns a reused recorder to its idle state so it can be configured again.
            this.recorder.reset();
        }
        File videoFile = new File(this.filePath);
        if (!videoFile.exists()) {
            videoFile.mkdirs();
        }
        // Built once and kept, so later recordings by this instance write to the same file. The
        // two parts are joined with no separator, so filePath must end with one.
        if (this.outputPath == null) {
            this.outputPath = this.filePath + this.fileName;
        }
        try {
            // Must be set before prepare to take effect.
            this.recorder.setOrientationHint(getDegrees(wrapper, recordOrient));
            Camera.Parameters parameters = wrapper.camera.getParameters();
            CameraUtils.setVideoStabilization(parameters);
            Camera.Size previewSize = CameraUtils.getOptimalVideoSize(parameters.getSupportedVideoSizes(), expectWidth, expectHeight);
            // The camera must be unlocked before setCamera so the recorder can take it over.
            wrapper.camera.unlock();
            this.recorder.setCamera(wrapper.camera);
            initMediaRecorder(previewSize, expectWidth, expectHeight);
            this.recorder.setOutputFile(this.outputPath);
            this.recorder.prepare();
            this.recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
            return false;
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
        this.isRecording = true;
        return true;
    }

    @Override
    public boolean isRecording() {
        return this.isRecording;
    }

    @Override
    public String endRecord(CameraWrapper wrapper) {
        // Stays null when no recording was started.
        String curOutputPath = null;
        if (this.isRecording) {
            curOutputPath = this.outputPath;
        }
        if (this.recorder != null) {
            try {
                this.recorder.stop();
            } catch (Exception e) {
                curOutputPath = null;
                if (this.outputPath != null) {
                    File file = new File(this.outputPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            // The recorder is released on every end, so the next startRecord creates a new one.
            this.recorder.reset();
            this.recorder.release();
            this.recorder = null;
        }
        if (wrapper != null) {
            wrapper.stopPreview();
        }
        this.isRecording = false;
        return curOutputPath;
    }

    @Override
    public void takePicture(CameraWrapper wrapper, ITakePictureCallback cb, int recordOrient) {
        // The wrapped callback passes the JPEG data on to handlePictureTaken.
        wrapper.takePicture(VideoMediaRecorderPictureCallback.create(this, cb, wrapper, recordOrient));
    }

    /**
     * Preview stops before decoding. With a null callback the picture is never decoded.
     */
    static void handlePictureTaken(VideoMediaRecorder mediaRecorder, ITakePictureCallback cb, CameraWrapper wrapper, int recordOrient, byte[] data, Camera camera) {
        camera.stopPreview();
        if (cb != null) {
            cb.onPicture(mediaRecorder.savePicture(wrapper, data, recordOrient));
        }
    }

    /**
     * Back camera uses the getDegrees table plus sensor orientation. Front camera maps 1 to 270, 2
     * to 0, 3 to 90 and anything else to 180.
     */
    private Bitmap savePicture(CameraWrapper wrapper, byte[] data, int recordOrient) {
        int rotation = 0;
        int degrees;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
        if (wrapper.isBackCamera()) {
            switch (recordOrient) {
                case 1:
                    degrees = 0;
                    break;
                case 2:
                    degrees = 270;
                    break;
                case 3:
                    degrees = 180;
                    break;
                default:
                    degrees = 90;
                    break;
            }
            rotation = (degrees + wrapper.cameraInfo.orientation) % 360;
        } else {
            switch (recordOrient) {
                case 1:
                    degrees = 270;
                    break;
                case 2:
                    degrees = 0;
                    break;
                case 3:
                    degrees = 90;
                    break;
                default:
                    degrees = 180;
                    break;
            }
            rotation = degrees;
        }
        // A zero rotation returns the decoded bitmap as is. Otherwise it is rotated about its
        // centre with filtering, and width and height swap for 90 or 270.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) rotation, ((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public long getMaxDuration() {
        return DEFAULT_RECORDER_MAXDURATION;
    }
}
