package com.solvara.audiorecordjava;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;
import android.util.Base64;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Unity's voice messages through AudioRecordUtil's statics; what comes back is what UnityPlayer was sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioRecordUtilTest.Microphone.class)
public class AudioRecordUtilTest {
	private static final byte[] VOICE = {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4, 5};

	/** Robolectric's recorder, with a microphone: recording writes the voice into the output file. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void start() {
			try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
				out.write(VOICE);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			super.start();
		}

		/** As the real one: only a started recorder stops. */
		@Implementation
		@Override
		protected void stop() {
			if (getState() != STATE_RECORDING) {
				throw new IllegalStateException("stop in state " + getState());
			}
			super.stop();
		}
	}

	private File dir;

	@Before
	public void setUp() {
		dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice");
		dir.mkdirs();
		AudioRecordUtil.SetRecordPath(dir.getPath());
	}

	private static String[] last() {
		List<String[]> sent = UnityPlayer.sentMessages();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void aStoppedRecordingReachesTheGameAndPlaysBack() throws Exception {
		AudioRecordUtil.Record(AudioRecordUtil.START_RECORD);
		assertArrayEquals(new String[]{"ChannelGameObject", "RecordFail", "开始录音0"}, last());
		Thread.sleep(300);
		AudioRecordUtil.Record(AudioRecordUtil.STOP_RECORDING);

		assertEquals("RecordComplete", last()[1]);
		String[] parts = last()[2].split("\\[qinSplitString\\]");
		assertArrayEquals(VOICE, Base64.decode(parts[0], Base64.DEFAULT));
		assertTrue("seconds " + parts[1], Float.parseFloat(parts[1]) >= 0.3f);
		assertTrue(AudioRecordUtil.HasRecordData(parts[2]));

		// another player's message, played as it arrives
		final List<DataSource> played = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		AudioRecordUtil.SetRecordData("friend1", parts[0], true);
		assertTrue(AudioRecordUtil.HasRecordData("friend1"));
		assertEquals(1, played.size());
	}

	@Test
	public void aCancelledRecordingIsDroppedUnsent() throws Exception {
		int sent = UnityPlayer.sentMessages().size();
		AudioRecordUtil.Record(AudioRecordUtil.START_RECORD);
		AudioRecordUtil.Record(AudioRecordUtil.CANCEL_RECORDING);
		assertEquals(sent + 1, UnityPlayer.sentMessages().size());
		assertEquals(0, dir.listFiles().length);
	}

	@Test
	public void aRecordingThatCouldNotStartIsNotStopped() throws Exception {
		AudioRecordUtil.SetRecordPath(new File(dir, "missing").getPath());
		AudioRecordUtil.Record(AudioRecordUtil.START_RECORD);
		AudioRecordUtil.Record(AudioRecordUtil.CANCEL_RECORDING);
	}

	@Test
	public void clearingDropsTheMessagesOlderThanThreeDays() throws Exception {
		String voice = Base64.encodeToString(VOICE, Base64.DEFAULT);
		AudioRecordUtil.SetRecordData("old", voice, false);
		AudioRecordUtil.SetRecordData("new", voice, false);
		new File(dir, "old.amr").setLastModified(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
		AudioRecordUtil.ClearUnusedRecordData();
		assertFalse(AudioRecordUtil.HasRecordData("old"));
		assertTrue(AudioRecordUtil.HasRecordData("new"));
	}
}
