/*
 * Defines the string keys that name quality measurements: start-up timing, buffering, seek, stop,
 * device load and data volume. Two nested groups hold fixed values for stop reasons and for the
 * SDK type. The Java constant names and the string values differ in form, so anything matched on
 * the text must use the value, not the name; for example BIT_RATE holds "avg_dr".
 */
package cnc.cad.cncvideoquality.data;

public class QualityConstant {

	public static final String REPORT_TIME = "rpt_tm";
	public static final String REPORT_EVENT = "rpt_evnt";
	public static final String EVENT_ID = "evnt_ind";
	public static final String NET_TYPE = "net_type";
	public static final String SYS_INFO = "sys_info";
	public static final String DEV_TYPE = "dev_type";
	public static final String CLIENT_ID = "clnt_id";
	public static final String CHAN_ID = "chan_id";

	//点击开始播放时刻
	public static final String PALY_CLICK_TIME = "play_click_tm";

	//第一个包到达时刻
	public static final String MEDIA_ARRIVE_TIME = "first_packet_arrive";

	//首次播放时刻(起播时刻)
	public static final String FIRST_SHOW_TIME = "first_show_tm";

	//从点击到首次播放所收到媒体数据量
	public static final String AMT_OF_DATA_TLL_FIRST_SHOW = "amt_of_data_tll_first_show";

	//点击到首次播放经过的时长
	public static final String AMT_OF_TIME_TLL_FIRST_SHOW = "amt_of_tm_tll_first_show";

	//开始缓冲时刻
	public static final String BUF_START_TM = "buf_start_tm";

	//结束缓冲时刻
	public static final String BUF_END_TM = "buf_end_tm";

	//当次缓冲经过的时长
	public static final String AMT_OF_TIME_CUR_BUF = "amt_of_tm_cur_buf";

	//当次缓冲期间收到的数据量
	public static final String AMT_OF_DATA_TLL_BUFF = "amt_of_data_tll_buf";

	//停止播放时刻
	public static final String PLAY_STOP_TIME = "play_stp_tm";

	//停止播放原因
	public static final String PLAY_STOP_REASON = "play_stp_rsn";

	//停止播放时刻前收到的总数据量
	public static final String AMT_OF_DATA_TLL_STOP = "amt_of_data_tll_stop";

	//平均码流速率
	public static final String BIT_RATE = "avg_dr";

	//当前CPU负载
	public static final String LOAD_OF_CPU_NOW = "ld_of_cpu_at_cur_tm";

	//当前应用占用内存
	public static final String APP_USE_MEMORY_INFO_NOW = "cur_app_use_mem_info_at_cur_tm";

	//当前内存信息
	public static final String MEMORY_INFO_NOW = "mem_info_at_cur_tm";

	//Sdk类型
	public static final String SDK_TYPE = "sdk_type";

	//seek开始时刻
	public static final String SEEK_START_TIME = "seek_start_tm";

	//seek结束时刻
	public static final String SEEK_END_TIME = "seek_end_tm";

	//seek缓冲耗时时长
	public static final String SEEK_AMT_OF_TIME_CUR_BUF = "seek_amt_of_tm_cur_buf";

	//seek耗时期间所累计的数据量
	public static final String SEEK_AMT_OF_DATA_TLL_BUF = "seek_amt_of_data_tll_buf";

	//数据流量信息
	public static final String DATA_FLOW_INFO = "dat_fl_info";

	//累计音频卡顿时长
	public static final String TOTAL_ADELAY = "total_adelay";

	//累计视频卡顿时长
	public static final String TOTAL_VDELAY = "total_vdelay";

	//缓冲统计周期
	public static final String BUF_PERIOD = "buf_period";

	//SDK版本
	public static final String SDK_VER = "sdk_ver";

	/**
	 * Fixed stop-reason values. The stored text is a short uppercase token rather than the
	 * constant name, e.g. CONNECTION_TIMEOUT holds "TIMEOUT" and STOP_PLAYING holds "PLAY_STOP".
	 */
	public static class Reason {
		//退出播放
		public static final String STOP_PLAYING = "PLAY_STOP";

		//连接超时
		public static final String CONNECTION_TIMEOUT = "TIMEOUT";

		//主动关闭播放器
		public static final String CLOSE_PLAYER = "CLOSE";

		//数据错误
		public static final String DATA_ERROR = "DATA_ERR";
	}

	/**
	 * SDK type values, one for on-demand playback and one for live; both end in the android
	 * suffix.
	 */
	public static class SdkType {
		public static final String VOD = "vod_android";
		public static final String LIVE = "live_android";
	}
}
