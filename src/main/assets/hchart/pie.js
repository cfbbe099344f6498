// The pie charts of the salary and project screens. The screen calls createChart(title, data)
// once the page has loaded: data is a list of [label, value]; title, when given, is the total
// written above the chart after the body's data-label; a body of class "ring" draws a ring.
var COLORS = ['#E74A45', '#1890FF', '#13C463', '#F8B91A', '#8E6CEF', '#0AB8C6'];

function createChart(title, data) {
    var canvas = document.getElementById('chart');
    var size = Math.min(window.innerWidth, window.innerHeight) - 20;
    var ratio = window.devicePixelRatio || 1;
    canvas.width = size * ratio;
    canvas.height = size * ratio;
    canvas.style.width = canvas.style.height = size + 'px';
    var ctx = canvas.getContext('2d');
    ctx.scale(ratio, ratio);
    var ring = document.body.className === 'ring';
    var r = size / 2 - 4, cx = size / 2, cy = size / 2;
    var total = 0;
    data.forEach(function (d) { total += Math.max(0, Number(d[1]) || 0); });
    var start = -Math.PI / 2;
    var legend = document.getElementById('legend');
    legend.innerHTML = '';
    data.forEach(function (d, i) {
        var value = Math.max(0, Number(d[1]) || 0);
        var color = COLORS[i % COLORS.length];
        var angle = total > 0 ? value / total * 2 * Math.PI : 0;
        ctx.beginPath();
        ctx.moveTo(cx, cy);
        ctx.arc(cx, cy, r, start, start + angle);
        ctx.closePath();
        ctx.fillStyle = color;
        ctx.fill();
        start += angle;
        var item = document.createElement('div');
        item.innerHTML = '<i style="background:' + color + '"></i>' + d[0] + '：' + value;
        legend.appendChild(item);
    });
    if (total === 0) {
        ctx.beginPath();
        ctx.arc(cx, cy, r, 0, 2 * Math.PI);
        ctx.fillStyle = '#E5E5E5';
        ctx.fill();
    }
    if (ring) {
        ctx.beginPath();
        ctx.arc(cx, cy, r * 0.6, 0, 2 * Math.PI);
        ctx.fillStyle = '#FFFFFF';
        ctx.fill();
    }
    document.getElementById('title').textContent = title ? (document.body.getAttribute('data-label') || '总额') + '：' + title : '';
}
