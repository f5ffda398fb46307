/*
 * Holds one query page's state (page number, page size, total row count, a result list and a
 * JavaScript function name) and renders it as HTML navigation tables. getPageCount gives the page
 * total as the ceiling of count over pageSize; getNavigator and getPaging3 compute the same value
 * inline. Each renderer builds markup in a StringBuffer whose onclick handlers call a client-side
 * function with (page, pageSize). Only getPaging3 and getPagingFavoriteLink take that function
 * name from jsFunctionName, so it must be set before calling them. count and pageSize must be set
 * before any renderer runs, since every one of them unboxes count and divides by pageSize.
 */
package com.braverel.db.po;

import java.util.List;

/**
 * Plain mutable bean with no validation: setters store values as given and each renderer reads the
 * fields at call time, so the same instance renders differently after pageNo or count changes.
 */
public class Page {
	
	/**
	 * Treated as 1-based: page 1 gets no previous link, and previousPage stays at 1 there; it is
	 * never clamped against the page total.
	 */
	private int pageNo;
	/**
	 * Divisor in every page count and the second argument of every generated onclick call; zero
	 * makes getPageCount and the renderers throw ArithmeticException.
	 */
	private int pageSize;
	/**
	 * Total row count, boxed so it can be unset; getPageCount throws NullPointerException when it
	 * is null, and getNavigator and getPaging3 fail while unboxing it.
	 */
	private Long count;
	private List<?> list;
	/**
	 * Client-side function name read only by getPaging3 and getPagingFavoriteLink; the other
	 * renderers write paging directly into their handlers.
	 */
	private String jsFunctionName;
	
	
	public String getJsFunctionName() {
		return jsFunctionName;
	}

	public void setJsFunctionName(String jsFunctionName) {
		this.jsFunctionName = jsFunctionName;
	}
	
	public int getPageNo() {
		return pageNo;
	}
	
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public Long getCount() {
		return count;
	}
	
	public void setCount(Long count) {
		this.count = count;
	}
	
	public List getList() {
		return list;
	}
	
	public void setList(List<?> list) {
		this.list = list;
	}
	
	/**
	 * Ceiling division: count 502 with pageSize 10 gives 50 plus 1 for the remainder 2, so 51;
	 * count 0 gives 0, which the renderers below treat as neither one page nor many.
	 */
	public Long getPageCount(){
		if(count == null){
			throw new NullPointerException();
		}else{
			if (count %pageSize==0){
				return count/pageSize;
			}else{
				return count/pageSize +1;
			}
		}
	}



	/**
	 * Chinese decade-style navigator: first, back-ten, previous, a window of page links, next,
	 * forward-ten and last, framed by a total-count cell and a page-size/page-total cell.
	 */
	public String getNavigator() {
		// This calls "paging" and leaves the name set for getPaging3 and getPagingFavoriteLink.
		String jsFunctionName = "paging";
		// Window start is pageNo rounded down to a multiple of ten: pageNo 51 gives 50, and pages
		// 1 to 9 give 0, which the next steps lift to 1.
		int start = pageNo/10*10;
		// Same ceiling as getPageCount, done inline: count 502 and pageSize 10 give 50 + 1 = 51.
		int totalPage = (int) (count / pageSize)
				+ (count % pageSize > 0 ? 1 : 0);
		start = start == 0 ? 1 : start;
		// Keeps start inside the page total; with count 0 the total is 0, start becomes 0 and
		// neither branch below emits links.
		start = start > totalPage ? totalPage : start;
		// The window can hold eleven links: pageNo 15 gives start 10 and end 20; with 51 pages and
		// pageNo 51 it is 50 to 51.
		int end = start + 10 > totalPage ? totalPage : start + 10;
		// On page 1 the window is trimmed to ten links, 1 to 10, instead of 1 to 11.
		if (pageNo == 1) {
			end = start + 9 > totalPage ? totalPage : start + 9;
		}
		
		
		StringBuffer sb = new StringBuffer();
		// Outer table has three cells: the total-row count, the navigation cell opened next, and
		// the page-size and page-total cell appended after the branches.
		sb.append("<table class='pagingNavTable'><tr><td align='left' style='white-space: nowrap; width: 15%'>"
				+ "共" + count + "条" + "</td>");
			sb.append("<td style='width: 85%'>");
			sb.append("<table width='100%'><tr><td align='center' > ");
		// A single page gets one plain span calling page 1; only the multi-page branch adds the
		// filler cell closed at the end of that branch.
		if (totalPage == 1) {
			sb.append("<span onclick='"+jsFunctionName +"(" +"1,"+pageSize +");'>" + "1" + "</span>");
		} else if (totalPage > 1) {
			
			sb.append("<span class='pagingNavTDselected' onclick='"+jsFunctionName +"(" +"1,"+ pageSize+");'>首页</span>");
			// Back-ten appears only past page 10, so its target stays at least 1: pageNo 15 links
			// to 5.
			if(pageNo > 10 ){
				sb.append("<span class='pagingNavTDselected' onclick='"+jsFunctionName +"(" + (pageNo-10)+"," + pageSize+");'>前十页</span>");
			}
			if (pageNo != 1) {
				sb.append("<span class='pagingNavTDselected' title='上一页'onclick='"+jsFunctionName +"(" + (pageNo - 1) +"," + pageSize+");'>上页</span>");
			}
			sb.append("<span> ");
			// The current page is rendered as an anchor without a handler; every other page in the
			// window gets a bracketed clickable link.
			for (int i = start; i <= end; i++) {
				if (i == pageNo){
					sb.append("&nbsp;<a class='pagingNavAselected' >" +i + "</a>&nbsp;");
				
			}
				else{
					sb.append("&nbsp;<a class='pagingNavAunselected' onclick='"+jsFunctionName +"(" + i+","+pageSize + ");'>[" + i + "]</a>&nbsp;");
				}
			}
			sb.append("</span>");
			

			// Next appears only while pageNo is below the total; a pageNo past the last page gets
			// no next link.
			if (pageNo != totalPage&&pageNo < totalPage) {
				sb.append("<span class='pagingNavTDselected' title='下一页'onclick='"+jsFunctionName +"(" + (pageNo + 1) +"," +pageSize + ");'>下页</span>");
			}
			// Forward-ten needs its target strictly below the total: with 51 pages, pageNo 41 gets
			// none because 51 is not below 51, and the last-page link covers that jump.
			if(pageNo+10 <totalPage){
				sb.append("<span class='pagingNavTDselected' onclick='"+jsFunctionName +"(" + (pageNo+10) +"," + pageSize+");'>后十页</span>");
			}
			sb.append("<span class='pagingNavTDselected' onclick='"+jsFunctionName +"(" + (totalPage)+"," + pageSize+");'>末页</span>");
			sb.append("</td><td style='width: auto;min-width: 30%;'>&nbsp;</td>");
		}
		
		sb.append("</tr></table>");
		sb.append("</td>");
		// Right cell shows rows per page and the page total, and is emitted even when the total is
		// 0.
		sb.append("<td align='right' style='white-space: nowrap; width: 15%'>"+pageSize + "条/页" + "&nbsp;共" + totalPage + "页"
				+ "</td>");
		
		sb.append("</tr></table>");
		
		return new String(sb);
	}


	/**
	 * Previous and next buttons only, both calling paging; a single page yields a table of blank
	 * cells, and a page total of 0 yields an empty string.
	 */
	public String getNavigatorForUserCollection() {
		
		String aTemplate = "<td class='page_unselected_border shou' align='center'  onclick='paging([pageNo]," + pageSize+")'><div align='center'><a class='page_num'>[text]</a></div></td>";
		String currentTemplate = "<td class='page_selected_border shou' align='center'  onclick='paging([pageNo]," + pageSize+")'><div align='center'><a class='page_currentpage'>[text]</a></div></td>";
		
		//next
		int previousPage = (pageNo == 1)?1:pageNo - 1;
		// Next stays on the last page instead of going past it: pageNo 5 of 5 gives 5; the int
		// pageNo is widened to long for the comparison.
		long nextPage = (pageNo == getPageCount())?getPageCount():pageNo + 1;
		
		StringBuffer sb = new StringBuffer();
		// getPageCount is recomputed on each call and throws for a null count or zero pageSize
		// before any markup is built.
		if(getPageCount() == 1){
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'>&nbsp;</td>");
			sb.append("<td style='width:85%'>&nbsp;");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
		}else if(getPageCount() > 1){
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'>&nbsp;</td>");
			sb.append("<td style='width:85%'>");
			sb.append("<table style='width:100%; align:center'><tbody><tr><td width='10%'>&nbsp;</td>");
			
			sb.append("<td class='page_button_border shou ' align='center'  onclick='paging("+ String.valueOf(previousPage) + "," + pageSize+");'><div align='center'><font class='page_next'>上一页</font></div></td>");
			
			
			
			sb.append("<td class='page_button_border shou ' align='center' onclick='paging("+ String.valueOf(nextPage) + "," + pageSize+");'><div align='center'><font class='page_next'>下一页</font></div></td>");
			
			sb.append("<td width='30%'>&nbsp;</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
		
		}
		return new String(sb);
	}

	/**
	 * English navigator in 7-step windows of up to eight numbered links, plus a total-items cell
	 * and Previous/Next buttons, all calling paging.
	 */
	public String getNavigatorEn() {
		
		String aTemplate = "<td class='page_unselected_border shou' align='center'  onclick='paging([pageNo]," + pageSize+")'><div align='center'><a class='page_num'>[text]</a></div></td>";
		String currentTemplate = "<td class='page_selected_border shou' align='center'  onclick='paging([pageNo]," + pageSize+")'><div align='center'><a class='page_currentpage'>[text]</a></div></td>";
		
		//next
		int previousPage = (pageNo == 1)?1:pageNo - 1;
		long nextPage = (pageNo == getPageCount())?getPageCount():pageNo + 1;
		
		StringBuffer sb = new StringBuffer();
		if(getPageCount() == 1){
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'><font class='page_next'>").append("Total ").append(count).append(" items</font></td>");
			sb.append("<td style='width:85%'>&nbsp;");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
		}else if(getPageCount() > 1){
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'><font class='page_next'>").append("Total ").append(count).append(" items</font></td>");
			sb.append("<td style='width:85%'>");
			sb.append("<table style='width:100%; align:center'><tbody><tr><td width='10%'>&nbsp;</td>");
			
			sb.append("<td class='page_button_border shou ' align='center'  onclick='paging("+ String.valueOf(previousPage) + "," + pageSize+");'><div align='center'><font class='page_next'>Previous</font></div></td>");
			
			// Picks the window whose first page is 7k+1 and that contains pageNo: pageNo 7 gives
			// (7-1)/7 = 0, pages 1 to 8; pageNo 8 gives 1, pages 8 to 15. Neighbouring windows
			// share one page.
			int basePage = (pageNo%7 ==0)?(pageNo - 1)/7:pageNo/7;
			// The current-page test runs before the bound test, so the current page is always
			// rendered; other slots stop at the first page past the total.
			for(int i = 1;i<=8;i++){
				if (basePage*7+i == pageNo)
					sb.append(currentTemplate.replace("[pageNo]",String.valueOf(basePage*7+i)).replace("[text]",String.valueOf(basePage*7+i)));
				else if (basePage*7+i > getPageCount())
					break;
				else
					sb.append(aTemplate.replace("[pageNo]",String.valueOf(basePage*7+i)).replace("[text]",String.valueOf(basePage*7+i)));
			}
			
			// When pages remain beyond the window, an ellipsis and a link to the last page follow:
			// 20 pages at pageNo 3 show 1 to 8, then ..., then 20.
			if(basePage*7+8 < getPageCount())
			{
				sb.append("<td class='page_selected_border' align='center'>...</td>");
				sb.append(aTemplate.replace("[pageNo]",String.valueOf(getPageCount())).replace("[text]",String.valueOf(getPageCount())));
			}
			
			
			sb.append("<td class='page_button_border shou ' align='center' onclick='paging("+ String.valueOf(nextPage) + "," + pageSize+");'><div align='center'><font class='page_next'>Next</font></div></td>");
			
			sb.append("<td width='30%'>&nbsp;</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
		
		}
		return new String(sb);
		
	}
	
	/**
	 * Same 7-step window as getNavigatorEn with Chinese labels and no total-count text, calling
	 * paging.
	 */
	public String getNavigatorWithoutCount()
	{
		String aTemplate = "<td class='page_unselected_border shou' align='center'  onclick='paging([pageNo]," + pageSize+")'><div align='center'><a class='page_num'>[text]</a></div></td>";
		String currentTemplate = "<td class='page_selected_border shou' align='center'  onclick='paging([pageNo]," + pageSize+")'><div align='center'><a class='page_currentpage'>[text]</a></div></td>";
		
		//next
		int previousPage = (pageNo == 1)?1:pageNo - 1;
		long nextPage = (pageNo == getPageCount())?getPageCount():pageNo + 1;
		
		StringBuffer sb = new StringBuffer();
		// Only exactly one page returns early; any other total, including 0 from an empty count,
		// falls through to the numbered layout below.
		if(getPageCount() == 1){
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'>&nbsp;</td>");
			sb.append("<td style='width:85%'>&nbsp;");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
			return new String(sb);
		}
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'>").append("&nbsp;").append("</td>");
			sb.append("<td style='width:85%'>");
			sb.append("<table style='width:100%; align:center'><tbody><tr><td width='10%'>&nbsp;</td>");
			
			sb.append("<td class='page_button_border shou ' align='center'  onclick='paging("+ String.valueOf(previousPage) + "," + pageSize+");'><div align='center'><font class='page_next'>上一页</font></div></td>");
			
			// pageNo 14 gives (14-1)/7 = 1, so links 8 to 15, each capped at the page total.
			int basePage = (pageNo%7 ==0)?(pageNo - 1)/7:pageNo/7;
			for(int i = 1;i<=8;i++){
				if (basePage*7+i == pageNo)
					sb.append(currentTemplate.replace("[pageNo]",String.valueOf(basePage*7+i)).replace("[text]",String.valueOf(basePage*7+i)));
				else if (basePage*7+i > getPageCount())
					break;
				else
					sb.append(aTemplate.replace("[pageNo]",String.valueOf(basePage*7+i)).replace("[text]",String.valueOf(basePage*7+i)));
			}
			
			if(basePage*7+8 < getPageCount())
			{
				sb.append("<td class='page_selected_border' align='center'>...</td>");
				sb.append(aTemplate.replace("[pageNo]",String.valueOf(getPageCount())).replace("[text]",String.valueOf(getPageCount())));
			}
			
			sb.append("<td class='page_button_border shou ' align='center' onclick='paging("+ String.valueOf(nextPage) + "," + pageSize+");'><div align='center'><font class='page_next'>下一页</font></div></td>");
			
			sb.append("<td width='30%'>&nbsp;</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
		return new String(sb);
	}
	
	/**
	 * English twin of getNavigatorWithoutCount: same early return for one page and the same 7-step
	 * window, with Previous/Next labels.
	 */
	public String getNavigatorWithoutCountEn()
	{
		String aTemplate = "<td class='page_unselected_border shou' align='center'  onclick='paging([pageNo]," + pageSize+")'><div align='center'><a class='page_num'>[text]</a></div></td>";
		String currentTemplate = "<td class='page_selected_border shou' align='center'  onclick='paging([pageNo]," + pageSize+")'><div align='center'><a class='page_currentpage'>[text]</a></div></td>";
		
		//next
		int previousPage = (pageNo == 1)?1:pageNo - 1;
		long nextPage = (pageNo == getPageCount())?getPageCount():pageNo + 1;
		
		StringBuffer sb = new StringBuffer();
		// A page total of 0 also skips this return, so the full layout is built around whatever
		// page links the loop emits.
		if(getPageCount() == 1){
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'>&nbsp;</td>");
			sb.append("<td style='width:85%'>&nbsp;");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
			return new String(sb);
		}
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'>").append("&nbsp;").append("</td>");
			sb.append("<td style='width:85%'>");
			sb.append("<table style='width:100%; align:center'><tbody><tr><td width='10%'>&nbsp;</td>");
			
			sb.append("<td class='page_button_border shou ' align='center'  onclick='paging("+ String.valueOf(previousPage) + "," + pageSize+");'><div align='center'><font class='page_next'>Previous</font></div></td>");
			
			// pageNo 21 gives (21-1)/7 = 2, so the window starts at page 15.
			int basePage = (pageNo%7 ==0)?(pageNo - 1)/7:pageNo/7;
			for(int i = 1;i<=8;i++){
				if (basePage*7+i == pageNo)
					sb.append(currentTemplate.replace("[pageNo]",String.valueOf(basePage*7+i)).replace("[text]",String.valueOf(basePage*7+i)));
				else if (basePage*7+i > getPageCount())
					break;
				else
					sb.append(aTemplate.replace("[pageNo]",String.valueOf(basePage*7+i)).replace("[text]",String.valueOf(basePage*7+i)));
			}
			
			if(basePage*7+8 < getPageCount())
			{
				sb.append("<td class='page_selected_border' align='center'>...</td>");
				sb.append(aTemplate.replace("[pageNo]",String.valueOf(getPageCount())).replace("[text]",String.valueOf(getPageCount())));
			}
			
			sb.append("<td class='page_button_border shou ' align='center' onclick='paging("+ String.valueOf(nextPage) + "," + pageSize+");'><div align='center'><font class='page_next'>Next</font></div></td>");
			
			sb.append("<td width='30%'>&nbsp;</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
		return new String(sb);
	}
	
	/**
	 * getPagingFavoriteLink() 设置完jsFunctionName时才调用
	 */
	public String getPagingFavoriteLink(){
		// Both templates embed jsFunctionName at build time; if it was never set, string
		// concatenation writes the text null as the function name.
		String aTemplate = "<td class='page_unselected_border shou' align='center'  onclick='"+jsFunctionName +"([pageNo]," + pageSize+")'><div align='center'><a class='page_num'>[text]</a></div></td>";
		String currentTemplate = "<td class='page_selected_border shou' align='center'  onclick='"+jsFunctionName +"([pageNo]," + pageSize+")'><div align='center'><a class='page_currentpage'>[text]</a></div></td>";
		
		//next
		int previousPage = (pageNo == 1)?1:pageNo - 1;
		long nextPage = (pageNo == getPageCount())?getPageCount():pageNo + 1;
		
		StringBuffer sb = new StringBuffer();
		// The total-count cell appears in both the single-page and multi-page layouts; a page
		// total of 0 gives an empty string.
		if(getPageCount() == 1){
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'><font class='page_next'>").append("共 ").append(count).append("&nbsp;条</font></td>");
			sb.append("<td style='width:85%'>&nbsp;");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
		}else if(getPageCount() > 1){
			sb.append("<table width='100%'>");
			sb.append("<tbody>");
			sb.append("<tr>");
			sb.append("<td align='left' style='white-space:nowrap;width:15%'><font class='page_next'>").append("共 ").append(count).append("&nbsp;条</font></td>");
			sb.append("<td style='width:85%'>");
			sb.append("<table style='width:100%; align:center'><tbody><tr><td width='10%'>&nbsp;</td>");
			
			sb.append("<td class='page_button_border shou ' align='center'  onclick='"+jsFunctionName +"(" + String.valueOf(previousPage) + "," + pageSize+");'><div align='center'><font class='page_next'>上一页</font></div></td>");
			
			// Same 7-step window as the other numbered navigators, but previous, next, numbered
			// and last-page links call jsFunctionName.
			int basePage = (pageNo%7 ==0)?(pageNo - 1)/7:pageNo/7;
			for(int i = 1;i<=8;i++){
				if (basePage*7+i == pageNo)
					sb.append(currentTemplate.replace("[pageNo]",String.valueOf(basePage*7+i)).replace("[text]",String.valueOf(basePage*7+i)));
				else if (basePage*7+i > getPageCount())
					break;
				else
					sb.append(aTemplate.replace("[pageNo]",String.valueOf(basePage*7+i)).replace("[text]",String.valueOf(basePage*7+i)));
			}
			
			if(basePage*7+8 < getPageCount())
			{
				sb.append("<td class='page_selected_border' align='center'>...</td>");
				sb.append(aTemplate.replace("[pageNo]",String.valueOf(getPageCount())).replace("[text]",String.valueOf(getPageCount())));
			}
			
			sb.append("<td class='page_button_border shou ' align='center' onclick='"+jsFunctionName +"(" + String.valueOf(nextPage) + "," + pageSize+");'><div align='center'><font class='page_next'>下一页</font></div></td>");
			
			sb.append("<td width='30%'>&nbsp;</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
			sb.append("</td>");
			sb.append("</tr>");
			sb.append("</tbody>");
			sb.append("</table>");
		
		}
		return new String(sb);
	}

	
	/**
	 * Variant of getNavigator that calls jsFunctionName, drops the ten-page jumps and adds a
	 * jump-to-page input when there is more than one page.
	 */
	public String getPaging3() {
		
		int start = pageNo/10*10;
		int totalPage = (int) (count / pageSize)
				+ (count % pageSize > 0 ? 1 : 0);
		start = start == 0 ? 1 : start;
		// With count 0 start drops to 0, so no links are emitted and the right cell reports 0
		// pages.
		start = start > totalPage ? totalPage : start;
		int end = start + 10 > totalPage ? totalPage : start + 10;
		if (pageNo == 1) {
			end = start + 9 > totalPage ? totalPage : start + 9;
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("<table class='pagingNavTable'><tr><td align='left' style='white-space: nowrap; width: 15%'>"
				+ "共" + count + "条" + "</td>");
			sb.append("<td style='width: 85%'>");
			sb.append("<table width='100%'><tr><td align='center' > ");
		if (totalPage == 1) {
			sb.append("<span onclick='"+jsFunctionName +"(" +"1,"+pageSize +");'>" + "1" + "</span>");
		} else if (totalPage > 1) {
			sb.append("<span class='pagingNavTDselected' onclick='"+jsFunctionName +"(" +"1,"+ pageSize+");'>首页</span>");
			if (pageNo != 1) {
				sb.append("<span class='pagingNavTDselected' title='上一页'onclick='"+jsFunctionName +"(" + (pageNo - 1) +"," + pageSize+");'>上页</span>");
			}
			sb.append("<span> ");
			for (int i = start; i <= end; i++) {
				if (i == pageNo){
					// The current page has no handler; unlike getNavigator, links here are spaced
					// with plain spaces rather than &nbsp;.
					sb.append("<a class='pagingNavAselected' >" +i + "</a>");
			}
				else{
					sb.append(" <a class='pagingNavAunselected' onclick='"+jsFunctionName +"(" + i+","+pageSize + ");'>[" + i + "]</a> ");
				}
			}
			sb.append("</span>");
			

			if (pageNo != totalPage&&pageNo < totalPage) {
				sb.append("<span class='pagingNavTDselected' title='下一页'onclick='"+jsFunctionName +"(" + (pageNo + 1) +"," +pageSize + ");'>下页</span>");
			}
			// Last-page link is always present in the multi-page branch, even when pageNo is
			// already the last page.
			sb.append("<span class='pagingNavTDselected' onclick='"+jsFunctionName +"(" + (totalPage)+"," + pageSize+");'>末页</span>");
			sb.append("</td><td style='width: auto;min-width: 30%;'>&nbsp;</td>");
		}
		
		// The jump box appended after the navigation cell sends the typed text unchecked as the
		// page argument, on Enter (key code 13) or on change; its return false stops the Enter key
		// press from being handled further.
		sb.append("</tr></table>");
		sb.append("</td>");
		
		//跳转页面输入框
		if(totalPage>1)
			sb.append("<td align='right' style='white-space: nowrap;vertical-align :middle;'>跳到<input type='text' style='width:30px;height:20px;line-height:20px;vertical-align :middle;' title='输入要跳转到的页数' onkeypress='if (event.keyCode==13){"+jsFunctionName +"(this.value,"+pageSize+");return false;}'"+" onchange='"+jsFunctionName +"(this.value," +pageSize+")'/>页</td>");
		
		
		// Right cell is always last, so the jump box, when present, sits between the navigation
		// and this summary.
		sb.append("<td align='right' style='white-space: nowrap; width: 15%'>"+pageSize + "条/页" + "&nbsp;共" + totalPage + "页"
				+ "</td>");
		
		sb.append("</tr></table>");
		
		return new String(sb);
	}


//测试
	public static void main(String[] args) {
		// 5 rows at 10 per page is one page, so only the single "1" span is printed, with no jump
		// box.
		Page page = new Page();
		page.setCount((long)5);
		page.setPageNo(1);
		page.setPageSize(10);
		page.setJsFunctionName("js_test");
		System.out.println(page.getPaging3());
		
		Page page5 = new Page();
		// 50 rows make 5 pages; pageNo 1 sets end to start + 9 = 10, capped to 5, giving links 1
		// to 5.
		page5.setCount((long)50);
		page5.setPageNo(1);
		page5.setPageSize(10);
		page5.setJsFunctionName("js_test");
		System.out.println(page5.getPaging3());
		
		
		Page page4 = new Page();
		// 502 rows make 51 pages; pageNo 1 shows the trimmed window 1 to 10.
		page4.setCount((long)502);
		page4.setPageNo(1);
		page4.setPageSize(10);
		page4.setJsFunctionName("js_test");
		System.out.println(page4.getPaging3());
		
		Page page2 = new Page();
		page2.setCount((long)502);
		// pageNo 51 gives start 50 and end capped at 51, and no next link, since it is the last
		// page.
		page2.setPageNo(51);
		page2.setPageSize(10);
		page2.setJsFunctionName("js_test");
		System.out.println(page2.getPaging3());

		Page page3 = new Page();
		// 5002 rows make 501 pages; pageNo 109 gives start 100 and end 110, an eleven-link window.
		page3.setCount((long)5002);
		page3.setPageNo(109);
		page3.setPageSize(10);
		page3.setJsFunctionName("js_test");
		
		System.out.println(page3.getPaging3());
		

	}

	
}
